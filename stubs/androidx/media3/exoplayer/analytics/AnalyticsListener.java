// Stand-in for media3's AnalyticsListener: told each analytics event by its flag; its EventTime holds the period an event belongs to.
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
    default void onEvent(int eventFlag, Object data) {
    }

    class EventTime {
        public final n3.d0_2 mediaPeriodId;

        public EventTime() {
            this(null);
        }

        public EventTime(n3.d0_2 mediaPeriodId) {
            this.mediaPeriodId = mediaPeriodId;
        }
    }
}
