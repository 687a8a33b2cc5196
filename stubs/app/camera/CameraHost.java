// Stand-in for a camera library's host object, which the adapter only holds and checks for null.
package app.camera;

public class CameraHost {
}
