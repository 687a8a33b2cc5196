// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener (n0.ImageAvailableListener).
package n0;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderProxy imageReader);
}
