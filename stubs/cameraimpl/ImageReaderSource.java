// Stand-in for CameraX's ImageReaderProxy: a source of camera images (only handed around).
package cameraimpl;

public class ImageReaderSource {
}
