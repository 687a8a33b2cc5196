// Stand-in for media3's DefaultAnalyticsCollector: event times by flag, and the listeners they are sent to.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import java.util.HashMap;

import y2.MediaPeriodQueueTracker;

public class DefaultAnalyticsCollector {
    public final MediaPeriodQueueTracker mediaPeriodQueueTracker = new MediaPeriodQueueTracker();
    public final ListenerSet listeners = new ListenerSet();
    public final HashMap<Integer, AnalyticsListener.EventTime> eventTimes = new HashMap<>();

    /** Event time of the player's current period. */
    public AnalyticsListener.EventTime generateCurrentPlayerMediaPeriodEventTime() {
        return generateEventTime(mediaPeriodQueueTracker.currentPlayerMediaPeriod);
    }

    /** Event time of the period being read. */
    public AnalyticsListener.EventTime generateReadingMediaPeriodEventTime() {
        return generateEventTime(mediaPeriodQueueTracker.readingMediaPeriod);
    }

    public AnalyticsListener.EventTime generateEventTime(n3.d0_2 mediaPeriodId) {
        return new AnalyticsListener.EventTime(mediaPeriodId);
    }

    /** Sends an event: its time is kept under its flag, then the listeners are told. */
    public void sendEvent(AnalyticsListener.EventTime eventTime, int eventFlag, s2.ListenerEvent event) {
        eventTimes.put(eventFlag, eventTime);
        listeners.sendEvent(eventFlag, event);
    }
}
