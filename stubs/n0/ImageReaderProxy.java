// Stand-in for CameraX's ImageReaderProxy (n0.ImageReaderProxy): hands out the newest image.
package n0;

public interface ImageReaderProxy {
    h0.ImageProxy acquireLatestImage();
}
