// Stand-in for media3's VideoSink.Listener (t3.h0_2): the size change (a) and first frame rendered (e).
package t3;

import androidx.media3.common.VideoSize;

public interface h0_2 {
    void a(VideoSize videoSize);

    void e();
}
