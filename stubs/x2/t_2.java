// Stand-in for media3's video-size event lambda (x2.t_2): tells a player listener the new size.
package x2;

import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;

public final class t_2 implements ListenerSet.Event {
    public final VideoSize videoSize;

    public t_2(VideoSize videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public void invoke(Object listener) {
        ((p2.PlayerListener) listener).onVideoSizeChanged(videoSize);
    }
}
