// Stand-in for CameraX's Threads.checkMainThread.
package app.media;

import android.os.Looper;

public final class ThreadChecks {
    private ThreadChecks() {}

    /** Throws IllegalStateException unless called on the main thread. */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
