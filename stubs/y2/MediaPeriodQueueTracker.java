// Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker: current, playing and reading periods.
package y2;

public class MediaPeriodQueueTracker {
    public n3.d0_2 currentPlayerMediaPeriod;
    public Object playingMediaPeriod;
    public n3.d0_2 readingMediaPeriod;
}
