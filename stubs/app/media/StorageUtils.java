// Stand-in for the payment SDK's external-storage check.
package app.media;

import android.os.Environment;

public final class StorageUtils {
    private StorageUtils() {}

    /** True when external storage is mounted for reading and writing. */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
