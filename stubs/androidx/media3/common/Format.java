// Stand-in for media3's Format: a track's sample MIME type.
package androidx.media3.common;

public class Format {
    public final String sampleMimeType;

    public Format(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
