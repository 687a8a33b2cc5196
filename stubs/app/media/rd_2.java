// Stand-in for CameraX's Threads.checkMainThread (app.media.rd_2): throws off the main thread.
package app.media;

import android.os.Looper;

public final class rd_2 {
    private rd_2() {
    }

    public static void a() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
