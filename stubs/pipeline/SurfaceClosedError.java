// Stand-in for CameraX's DeferrableSurface.SurfaceClosedException (pipeline.SurfaceClosedError).
package pipeline;

public class SurfaceClosedError extends Exception {
    public final SurfaceHandle surface;

    public SurfaceClosedError(String message, SurfaceHandle surface) {
        super(message);
        this.surface = surface;
    }
}
