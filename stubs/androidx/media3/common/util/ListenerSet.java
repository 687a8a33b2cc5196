// Stand-in for media3's ListenerSet: tells each listener an event until released.
package androidx.media3.common.util;

import s2.ListenerEvent;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerSet {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    public boolean released;

    public void add(Object listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    /** Sends the event with its flag to every listener. */
    public void sendEvent(int eventFlag, ListenerEvent event) {
        if (released) {
            return;
        }
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }

    /** Releases the set: no listener is told anything after this. */
    public void release() {
        released = true;
        listeners.clear();
    }
}
