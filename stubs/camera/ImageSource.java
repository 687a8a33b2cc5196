// Stand-in for CameraX's ImageReaderProxy: hands out the latest image, or null when there is none.
package camera;

public interface ImageSource {
    AutoCloseable acquireLatestImage();
}
