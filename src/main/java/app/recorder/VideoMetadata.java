/*
 * Immutable value holding a duration in milliseconds plus a width and height, with equality and
 * hashing over all three fields.
 */
package app.recorder;

// Duration and dimensions of a video
public final class VideoMetadata {
    public final int durationMs;
    public final int width, height;

    public VideoMetadata(final int durationMs, final int width, final int height) {
        this.durationMs = durationMs;
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString() {
        return "VideoMetadata("
                + "durationMs=" + this.durationMs + ", "
                + "width=" + this.width + ", "
                + "height=" + this.height + ')';
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof VideoMetadata)) return false;

        VideoMetadata metadata = (VideoMetadata) other;
        if (this.durationMs != metadata.durationMs) return false;
        if (this.width != metadata.width) return false;
        if (this.height != metadata.height) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // For durationMs 1000, width 2 and height 3, the hash is (1000×31+2)×31+3 = 961065. Larger
        // values wrap around in int arithmetic.
        int result = this.durationMs;
        result = result * 31 + this.width;
        result = result * 31 + this.height;
        return result;
    }
}
