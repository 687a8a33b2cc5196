// Stand-in for CameraX's ImageProxy: an image with its info, closed when done.
package androidx.camera.core;

public interface ImageProxy {
    ImageInfo getImageInfo();

    void close();
}
