// Stand-in for camera-pipe's log level checks (app.media.LogLevels), over Android's Log.isLoggable for the CXCP tag.
package app.media;

import android.util.Log;

public final class LogLevels {
    private LogLevels() {
    }

    public static boolean isDebugEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public static boolean isWarnEnabled() {
        return Log.isLoggable("CXCP", Log.WARN);
    }

    public static boolean isErrorEnabled() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }
}
