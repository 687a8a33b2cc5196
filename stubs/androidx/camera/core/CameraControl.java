// Stand-in for CameraX's CameraControl as the scanner reaches it: the camera's zoom control.
package androidx.camera.core;

public abstract class CameraControl {
}
