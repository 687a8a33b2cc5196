// Stand-in for media3's ExoPlayerImpl: the player state that its listeners' cases read and set, and its ComponentListener.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.VideoSize;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;

public class ExoPlayerImpl {
    public Context applicationContext;
    /** Audio session id, kept on the application and playback threads. */
    public BackgroundThreadStateHandler D;
    public ListenerSet listeners = new ListenerSet();
    public DefaultAnalyticsCollector analyticsCollector = new DefaultAnalyticsCollector();
    public u2.n_2 H = new u2.n_2();
    /** Current video format, or null while video is disabled. */
    public Format videoFormat;
    public VideoSize videoSize;
    public MediaMetadata mediaMetadata;

    /** The listener the player's components tell; it reaches its player. */
    public static class ComponentListener {
        public final ExoPlayerImpl player;

        public ComponentListener(ExoPlayerImpl player) {
            this.player = player;
        }
    }
}
