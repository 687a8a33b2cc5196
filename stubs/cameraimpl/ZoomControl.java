// Stand-in for CameraX's CameraControl as the scanner reaches it: the camera's zoom control.
package cameraimpl;

public abstract class ZoomControl {
}
