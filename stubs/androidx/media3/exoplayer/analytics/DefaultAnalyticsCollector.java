// Stand-in for media3's DefaultAnalyticsCollector: event times by flag, the listeners they are sent to, and its MediaPeriodQueueTracker.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.HashMap;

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

    /**
     * This stub only wraps the id, unlike media3, which also fills in the timeline, window index
     * and positions and falls back to the current window when the id is null or not in the
     * timeline.
     */
    public AnalyticsListener.EventTime generateEventTime(MediaSource.MediaPeriodId mediaPeriodId) {
        return new AnalyticsListener.EventTime(mediaPeriodId);
    }

    /** Sends an event: its time is kept under its flag, then the listeners are told. */
    public void sendEvent(AnalyticsListener.EventTime eventTime, int eventFlag, ListenerSet.Event event) {
        eventTimes.put(eventFlag, eventTime);
        listeners.sendEvent(eventFlag, event);
    }

    /** The current, playing and reading periods. */
    public static final class MediaPeriodQueueTracker {
        public MediaSource.MediaPeriodId currentPlayerMediaPeriod;
        public Object playingMediaPeriod;
        public MediaSource.MediaPeriodId readingMediaPeriod;
    }
}
