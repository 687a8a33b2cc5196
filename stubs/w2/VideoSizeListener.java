// Stand-in for media3's VideoSink.Listener size callback (w2.VideoSizeListener).
package w2;

import androidx.media3.common.VideoSize;

public interface VideoSizeListener {
    void onVideoSizeChanged(VideoSize videoSize);
}
