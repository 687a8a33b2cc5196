// Stand-in for media3 DASH's RangedUri: a reference URI with its range.
package app.manifest;

/** A clip: a URI reference, resolved against a base, with its start and end. */
public final class ClipSpec {
    public final String base;
    public final long start;
    public final long end;

    public ClipSpec(String base, long start, long end) {
        this.base = base;
        this.start = start;
        this.end = end;
    }
}
