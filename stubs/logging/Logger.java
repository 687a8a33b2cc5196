// Stand-in for the app's logging facade (logging.Logger): errors go to Android's log.
package logging;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void error(String message) {
        Log.e("lingling", message);
    }

    /** Reports an unexpected state, such as a status with no reason phrase. */
    public static void report() {
        Log.w("lingling", "Unexpected state", new IllegalStateException());
    }
}
