// Stand-in for CameraX's Logger.e (app.media.v9_2): an error to Android's log.
package app.media;

import android.util.Log;

public final class v9_2 {
    private v9_2() {
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
