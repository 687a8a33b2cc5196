// Stand-in for CameraX's DeferrableSurfaces: incrementAll raises all uses, or none when one surface is closed.
package androidx.camera.core.impl;

import java.util.List;

public final class DeferrableSurfaces {
    private DeferrableSurfaces() {
    }

    public static void incrementAll(List<?> surfaces) throws DeferrableSurface.SurfaceClosedException {
        for (Object surface : surfaces) {
            // Any closed surface throws; CameraX throws only if also unused.
            if (((DeferrableSurface) surface).closed) {
                throw new DeferrableSurface.SurfaceClosedException("Surface closed", (DeferrableSurface) surface);
            }
        }
        for (Object surface : surfaces) {
            ((DeferrableSurface) surface).useCount++;
        }
    }
}
