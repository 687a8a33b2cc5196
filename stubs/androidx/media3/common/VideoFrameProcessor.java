// Stand-in for media3's VideoFrameProcessor: its Listener, told of errors and output size changes.
package androidx.media3.common;

public interface VideoFrameProcessor {
    interface Listener {
        void onError(VideoFrameProcessingException exception);

        void onOutputSizeChanged(int width, int height);
    }
}
