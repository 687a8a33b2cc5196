// Stand-in for CameraX's SettableImageProxy, the analysis frame: its info and the image proxy it wraps.
package androidx.camera.core;

public class SettableImageProxy implements ImageProxy {
    public final ImmutableImageInfo info;
    public final AndroidImageProxy delegate;

    public SettableImageProxy(ImmutableImageInfo info, AndroidImageProxy delegate) {
        this.info = info;
        this.delegate = delegate;
    }

    @Override
    public ImageInfo getImageInfo() {
        return info;
    }

    @Override
    public void close() {
        delegate.close();
    }
}
