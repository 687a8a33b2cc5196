// Stand-in for the payment SDK's log utility: lines to Android's log.
package app.media;

import android.util.Log;

/** Log lines of the payment SDK's bridge. */
public final class Logger {
    private Logger() {}

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(Throwable thrown) {
        Log.e("mspl", String.valueOf(thrown), thrown);
    }
}
