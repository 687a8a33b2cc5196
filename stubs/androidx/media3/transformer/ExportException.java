// Stand-in for media3's ExportException: why an export failed.
package androidx.media3.transformer;

public final class ExportException extends Exception {
    /**
     * No error code is kept, unlike media3's ExportException.
     */
    public ExportException(String message, Throwable cause) {
        super(message, cause);
    }
}
