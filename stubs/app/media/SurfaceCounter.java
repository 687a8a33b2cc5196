// Stand-in for CameraX's DeferrableSurfaces.incrementAll (app.media.SurfaceCounter): all uses are raised, or none when
// one surface is closed.
package app.media;

import java.util.List;

import pipeline.SurfaceClosedError;
import pipeline.SurfaceHandle;

public final class SurfaceCounter {
    private SurfaceCounter() {
    }

    public static void incrementAll(List<?> surfaces) throws SurfaceClosedError {
        for (Object surface : surfaces) {
            if (((SurfaceHandle) surface).closed) {
                throw new SurfaceClosedError("Surface closed", (SurfaceHandle) surface);
            }
        }
        for (Object surface : surfaces) {
            ((SurfaceHandle) surface).useCount++;
        }
    }
}
