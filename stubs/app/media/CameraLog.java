// Stand-in for CameraX's Logger (app.media.CameraLog): tagged messages to Android's log from a minimum level.
package app.media;

import android.util.Log;

public final class CameraLog {
    public static int minLevel = Log.DEBUG;

    private CameraLog() {
    }

    public static boolean isErrorEnabled() {
        return minLevel <= Log.ERROR;
    }

    public static void debug(String tag, String message) {
        if (minLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (minLevel <= Log.WARN) {
            Log.w(tag, message);
        }
    }
}
