// Stand-in for media3's ListenerSet: queues each event with its index, in order.
package util;

import java.util.ArrayList;
import java.util.List;

public class Dispatcher {
    public final List<Object> events = new ArrayList<>();

    public void post(int index, Object event) {
        events.add(event);
    }
}
