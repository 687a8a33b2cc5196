// Stand-in for media3's ListenerSet (s2.p_2): tells each listener an event until released.
package s2;

import java.util.concurrent.CopyOnWriteArrayList;

public class p_2 {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    public boolean released;

    public void add(Object listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    /** Sends the event with its flag to every listener. */
    public void e(int eventFlag, ListenerEvent event) {
        if (released) {
            return;
        }
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }

    /** Releases the set: no listener is told anything after this. */
    public void d() {
        released = true;
        listeners.clear();
    }
}
