// Stand-in for media3's MediaMetricsListener: the playback totals it gathers.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.AudioAttributes;


public class MediaMetricsListener implements AnalyticsListener {
    public AudioAttributes audioAttributes;
    public int droppedFrames;
    public int playedFrames;
    public int ioErrorType;
}
