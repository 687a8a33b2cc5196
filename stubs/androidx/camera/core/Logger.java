// Stand-in for CameraX's Logger: tagged messages to Android's log from a minimum level (d, w and e).
package androidx.camera.core;

import android.util.Log;

public final class Logger {
    public static int minLevel = Log.DEBUG;

    private Logger() {
    }

    public static boolean isErrorEnabled() {
        return minLevel <= Log.ERROR;
    }

    public static void d(String tag, String message) {
        if (minLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (minLevel <= Log.WARN) {
            Log.w(tag, message);
        }
    }

    /**
     * Logs whatever minLevel is, unlike CameraX's e, which checks the error level first.
     */
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
