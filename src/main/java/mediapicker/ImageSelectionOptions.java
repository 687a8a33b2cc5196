/*
 * Wraps a single ImageOptions value, with equals, hashCode and toString all derived from that one
 * field.
 */
package mediapicker;

import app.media.ValueEquality;

/** Media selection configuration. */
public final class ImageSelectionOptions {
    public final ImageOptions imageSelectionOptions;

    public ImageSelectionOptions(ImageOptions imageSelectionOptions) {
        this.imageSelectionOptions = imageSelectionOptions;
    }

    @Override
    public final boolean equals(Object other) {
        // An exact class match is required before the wrapped field is compared through
        // ValueEquality.
        if (other == null || !other.getClass().equals(ImageSelectionOptions.class))
            return false;
        else if (this == other) return true;

        ImageSelectionOptions __other = (ImageSelectionOptions) other;
        return ValueEquality.areEqual(imageSelectionOptions, __other.imageSelectionOptions);
    }

    @Override
    public final int hashCode() {
        int hash = ImageSelectionOptions.class.hashCode();
        // The result depends on the class hash and the wrapped value alone.
        hash = (31 * hash) + ValueEquality.hashOf(imageSelectionOptions);
        return hash;
    }

    @Override
    public final String toString() {
        // The printed prefix is MediaSelectionOptions rather than the class name, so log output
        // for this type reads MediaSelectionOptions(...).
        return "MediaSelectionOptions(imageSelectionOptions=" + imageSelectionOptions + ')';
    }
}
