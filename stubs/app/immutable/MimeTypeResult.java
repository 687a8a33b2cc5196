// Stand-in for the default MIME type constant a media3 DataSpec is given.
package app.immutable;

public final class MimeTypeResult {
    /** The MIME type given when none is known. */
    public static final String defaultType = "application/octet-stream";

    private MimeTypeResult() {}
}
