// Stand-in for a plugin library's event dispatcher: keeps the events dispatched to it, in order.
package app.plugin;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    public final List<PluginEvent> events = new ArrayList<>();

    public void dispatch(PluginEvent event) {
        events.add(event);
    }
}
