// Stand-in for the library logging helpers (logging.Log2): a failure that must stop the caller throws; a graph failure is logged.
package logging;

import android.util.Log;

public final class Log2 {
    private Log2() {
    }

    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void logFailure(Object graph, String suffix, String prefix) {
        Log.w("CameraGraph", prefix + graph + suffix);
    }
}
