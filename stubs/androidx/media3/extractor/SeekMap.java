// Stand-in for media3's SeekMap: the stream's duration.
package androidx.media3.extractor;

/**
 * Media3's SeekMap is an interface read through getDurationUs; here the duration is a plain field.
 */
public class SeekMap {
    public final long durationUs;

    public SeekMap(long durationUs) {
        this.durationUs = durationUs;
    }
}
