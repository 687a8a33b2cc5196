/*
 * Holds an optional maximum video duration in seconds as a value, with equals, hashCode and
 * toString built from that one field.
 */
package mediapicker;

import app.media.ValueEquality;

/** Video selection configuration. */
public final class VideoSelectionOptions {
    /**
     * This is a boxed Long, so the constructor accepts null. No range check is made, so zero or
     * negative durations are stored as given.
     */
    public final Long maxDurationSeconds;

    public VideoSelectionOptions(final Long maxDurationSeconds) {
        this.maxDurationSeconds = maxDurationSeconds;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null || !other.getClass().equals(VideoSelectionOptions.class)) return false;
        else if (this == other) return true;

        VideoSelectionOptions __other = (VideoSelectionOptions) other;
        return ValueEquality.areEqual(maxDurationSeconds, __other.maxDurationSeconds);
    }

    @Override
    public final int hashCode() {
        int hash = VideoSelectionOptions.class.hashCode();
        // The hash depends on the class hash and maxDurationSeconds alone.
        hash = (31 * hash) + ValueEquality.hashOf(maxDurationSeconds);
        return hash;
    }

    @Override
    public final String toString() {
        return "VideoSelectionOptions(maxDurationSeconds=" + maxDurationSeconds + ')';
    }
}
