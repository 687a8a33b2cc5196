// Stand-in for a media3 frame processor callback holder (w2.b_2): the listener errors go to.
package w2;

public class b_2 {
    public final androidx.media3.common.VideoFrameProcessor.Listener listener;

    public b_2(androidx.media3.common.VideoFrameProcessor.Listener listener) {
        this.listener = listener;
    }
}
