// Stand-in for CameraX's SurfaceRequest: the preview's resolution, and the surface handed for it with its executor and listener;
// its Result (only handed around).
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public class SurfaceRequest {
    public final Size resolution;
    public Surface surface;
    public Executor executor;
    public Object resultListener;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    /**
     * Only stores the arguments; CameraX also reports a Result to the listener.
     */
    public void provideSurface(Surface surface, Executor executor, Object resultListener) {
        this.surface = surface;
        this.executor = executor;
        this.resultListener = resultListener;
    }

    public static class Result {
    }
}
