// Stand-in for media3's frame processor wrapper (w2.j0_2): the listener errors and sizes go to.
package w2;

public class j0_2 {
    public final androidx.media3.common.VideoFrameProcessor.Listener listener;

    public j0_2(androidx.media3.common.VideoFrameProcessor.Listener listener) {
        this.listener = listener;
    }
}
