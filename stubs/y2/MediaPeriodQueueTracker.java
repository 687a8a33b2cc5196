// Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker: current (d), playing (e) and reading (f) periods.
package y2;

public class MediaPeriodQueueTracker {
    public n3.d0_2 d;
    public Object e;
    public n3.d0_2 f;
}
