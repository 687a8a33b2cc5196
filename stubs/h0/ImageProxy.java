// Stand-in for CameraX's ImageProxy (h0.ImageProxy): an image with its info, closed when done.
package h0;

public interface ImageProxy {
    ImageInfo getImageInfo();

    void close();
}
