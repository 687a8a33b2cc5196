// Stand-in for CameraX's Preview.SurfaceProvider: answers the camera's request for a preview surface.
package cameracore;

public interface SurfaceProvider {
    void onSurfaceRequested(SurfaceRequest request);
}
