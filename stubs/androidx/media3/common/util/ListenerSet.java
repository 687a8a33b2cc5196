// Stand-in for media3's ListenerSet: tells each listener an event until released; its Event is what one listener is told.
package androidx.media3.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerSet {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    public boolean released;
    public final List<Object> queuedEvents = new ArrayList<>();

    public void add(Object listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    /** Sends the event with its flag to every listener. */
    public void sendEvent(int eventFlag, Event event) {
        if (released) {
            return;
        }
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }

    /** Queues the event with its flag, in order, to be sent later. */
    public void queueEvent(int eventFlag, Object event) {
        // Stored and never sent; media3 delivers queued events on flushEvents.
        queuedEvents.add(event);
    }

    /** Releases the set: no listener is told anything after this. */
    public void release() {
        released = true;
        listeners.clear();
    }

    public interface Event {
        void invoke(Object listener);
    }
}
