// Stand-in for a library's registry: stores what is registered, in order.
package registry;

import java.util.ArrayList;
import java.util.List;

public class Registry {
    public final List<Object> registered = new ArrayList<>();

    public void register(Object entry) {
        registered.add(entry);
    }
}
