// Stand-in for media3's DefaultAnalyticsCollector (y2.e_2): event times by flag, and the listeners they are sent to.
package y2;

import java.util.HashMap;

public class e_2 {
    public final MediaPeriodQueueTracker d = new MediaPeriodQueueTracker();
    public final s2.p_2 f = new s2.p_2();
    public final HashMap<Integer, a_2> eventTimes = new HashMap<>();

    /** Event time of the player's current period. */
    public a_2 G() {
        return H(d.d);
    }

    /** Event time of the period being read. */
    public a_2 K() {
        return H(d.f);
    }

    public a_2 H(n3.d0_2 mediaPeriodId) {
        return new a_2(mediaPeriodId);
    }

    /** Sends an event: its time is kept under its flag, then the listeners are told. */
    public void L(a_2 eventTime, int eventFlag, s2.ListenerEvent event) {
        eventTimes.put(eventFlag, eventTime);
        f.e(eventFlag, event);
    }
}
