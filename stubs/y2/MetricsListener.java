// Stand-in for media3's MediaMetricsListener (y2.MetricsListener): the playback totals it gathers.
package y2;

public class MetricsListener implements AnalyticsListener {
    public p2.AudioAttributes audioAttributes;
    public int droppedFrames;
    public int playedFrames;
    public int ioErrorType;
}
