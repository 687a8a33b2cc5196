// Stand-in for CameraX's DeferrableSurface (n0.w0_2): lock, use count, closed flag, termination future, and the global counts.
package n0;

import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class w0_2 {
    /** Surfaces in use (m) and all surfaces (l). */
    public static final AtomicInteger m = new AtomicInteger();
    public static final AtomicInteger l = new AtomicInteger();

    public final Object a = new Object();
    public int b;
    public boolean c;
    public final Future<?> e;

    public w0_2(Future<?> terminationFuture) {
        this.e = terminationFuture;
    }

    /** Logs the global counts. */
    public void e(int usedCount, int totalCount, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + totalCount + ", used_surfaces=" + usedCount + "](" + this + "}");
    }
}
