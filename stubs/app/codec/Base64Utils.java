// Stand-in for the SDK's base64 helper, over android.util.Base64.
package app.codec;

import android.util.Base64;

public final class Base64Utils {
    private Base64Utils() {}

    /** Decodes base64 text; text that is not base64 throws IllegalArgumentException. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
