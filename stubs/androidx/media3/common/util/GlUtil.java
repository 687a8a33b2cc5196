// Stand-in for media3's GlUtil: its GlException.
package androidx.media3.common.util;

public final class GlUtil {
    private GlUtil() {
    }

    public static final class GlException extends Exception {
        public GlException(String message) {
            super(message);
        }
    }
}
