// Stand-in for media3's listener set: keeps the listeners added, in order.
package extractor;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    public final List<Object> listeners = new ArrayList<>();

    public void add(Object listener) {
        listeners.add(listener);
    }
}
