// Stand-in for CameraX's DeferrableSurface: lock, use count, closed flag, termination future, and the global counts.
package androidx.camera.core.impl;

import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class DeferrableSurface {
    /** Surfaces in use and all surfaces. */
    public static final AtomicInteger USED_COUNT = new AtomicInteger();
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger();

    public final Object lock = new Object();
    public int useCount;
    public boolean closed;
    public final Future<?> terminationFuture;

    public DeferrableSurface(Future<?> terminationFuture) {
        this.terminationFuture = terminationFuture;
    }

    /** A surface with no termination future. */
    public DeferrableSurface() {
        this(null);
    }

    /** Logs the global counts. */
    public void printGlobalDebugCounts(int usedCount, int totalCount, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + totalCount + ", used_surfaces=" + usedCount + "](" + this + "}");
    }

    public static final class SurfaceClosedException extends Exception {
        public final DeferrableSurface surface;

        public SurfaceClosedException(String message, DeferrableSurface surface) {
            super(message);
            this.surface = surface;
        }
    }
}
