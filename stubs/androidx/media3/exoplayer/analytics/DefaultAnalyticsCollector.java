// Stand-in for media3's DefaultAnalyticsCollector: event times by flag, and the listeners they are sent to.
package androidx.media3.exoplayer.analytics;

import y2.a_2;
import y2.MediaPeriodQueueTracker;

import java.util.HashMap;
import androidx.media3.common.util.ListenerSet;

public class DefaultAnalyticsCollector {
    public final MediaPeriodQueueTracker mediaPeriodQueueTracker = new MediaPeriodQueueTracker();
    public final ListenerSet listeners = new ListenerSet();
    public final HashMap<Integer, a_2> eventTimes = new HashMap<>();

    /** Event time of the player's current period. */
    public a_2 generateCurrentPlayerMediaPeriodEventTime() {
        return generateEventTime(mediaPeriodQueueTracker.currentPlayerMediaPeriod);
    }

    /** Event time of the period being read. */
    public a_2 generateReadingMediaPeriodEventTime() {
        return generateEventTime(mediaPeriodQueueTracker.readingMediaPeriod);
    }

    public a_2 generateEventTime(n3.d0_2 mediaPeriodId) {
        return new a_2(mediaPeriodId);
    }

    /** Sends an event: its time is kept under its flag, then the listeners are told. */
    public void sendEvent(a_2 eventTime, int eventFlag, s2.ListenerEvent event) {
        eventTimes.put(eventFlag, eventTime);
        listeners.sendEvent(eventFlag, event);
    }
}
