// Stand-in for CameraX's Preview: its SurfaceProvider, which answers the camera's request for a preview surface.
package androidx.camera.core;

public final class Preview {
    private Preview() {
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }
}
