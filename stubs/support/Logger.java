// Stand-in for a library's logger: notes a type it cannot close.
package support;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void unsupportedType() {
        Log.w("Closeables", "Cannot close an object of this type");
    }
}
