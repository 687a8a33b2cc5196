// Stand-in for a camera library's configuration: the items it lists.
package config;

import java.util.ArrayList;
import java.util.List;

public class Config {
    public final List<Object> items = new ArrayList<>();
}
