// Stand-in for media3 DASH's RangedUri: a reference URI with its range.
package androidx.media3.exoplayer.dash.manifest;

/** A URI reference, resolved against a base, with its start and end. */
public final class RangedUri {
    public final String referenceUri;
    public final long start;
    public final long end;

    public RangedUri(String referenceUri, long start, long end) {
        this.referenceUri = referenceUri;
        this.start = start;
        this.end = end;
    }
}
