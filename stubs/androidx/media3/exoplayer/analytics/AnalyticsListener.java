// Stand-in for media3's AnalyticsListener: told each analytics event by its flag; its EventTime holds the period an event belongs to.
package androidx.media3.exoplayer.analytics;

import androidx.media3.exoplayer.source.MediaSource;

public interface AnalyticsListener {
    default void onEvent(int eventFlag, Object data) {
    }

    class EventTime {
        public final MediaSource.MediaPeriodId mediaPeriodId;

        public EventTime() {
            this(null);
        }

        public EventTime(MediaSource.MediaPeriodId mediaPeriodId) {
            this.mediaPeriodId = mediaPeriodId;
        }
    }
}
