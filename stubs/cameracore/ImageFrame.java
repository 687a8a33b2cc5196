// Stand-in for CameraX's analysis frame (SettableImageProxy): its info and the image proxy it wraps.
package cameracore;

public class ImageFrame {
    public final FrameInfo info;
    public final ImageProxy delegate;

    public ImageFrame(FrameInfo info, ImageProxy delegate) {
        this.info = info;
        this.delegate = delegate;
    }

    public void close() {
        delegate.close();
    }
}
