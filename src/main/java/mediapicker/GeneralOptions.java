/*
 * Stores two boolean settings and an optional Long limit as a value. equals, hashCode and toString
 * each combine all three fields in declaration order.
 */
package mediapicker;

import app.media.ValueEquality;

/** General configuration options. */
public final class GeneralOptions {
    public final boolean allowMultiple;

    public final boolean usePhotoPicker;

    /**
     * The limit is a boxed Long rather than a long, so the constructor accepts null here. No range
     * check is made, so zero or negative values are stored as given.
     */
    public final Long limit;

    public GeneralOptions(boolean allowMultiple, boolean usePhotoPicker, Long limit) {
        this.allowMultiple = allowMultiple;
        this.usePhotoPicker = usePhotoPicker;
        this.limit = limit;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null || !other.getClass().equals(GeneralOptions.class)) return false;
        else if (this == other) return true;

        GeneralOptions __other = (GeneralOptions) other;
        // The primitive flags are boxed when passed to ValueEquality.areEqual. The && chain stops
        // at the first field that differs, checking allowMultiple first.
        return ValueEquality.areEqual(allowMultiple, __other.allowMultiple)
                && ValueEquality.areEqual(usePhotoPicker, __other.usePhotoPicker)
                && ValueEquality.areEqual(limit, __other.limit);
    }

    @Override
    public final int hashCode() {
        // The hash starts from the class hash and folds in allowMultiple, usePhotoPicker and limit
        // in turn with the multiplier 31. Swapping the two flags' values changes the hash.
        int hash = GeneralOptions.class.hashCode();
        hash = (31 * hash) + ValueEquality.hashOf(allowMultiple);
        hash = (31 * hash) + ValueEquality.hashOf(usePhotoPicker);
        hash = (31 * hash) + ValueEquality.hashOf(limit);
        return hash;
    }

    @Override
    public final String toString() {
        return "GeneralOptions(allowMultiple="
                + allowMultiple
                + ", usePhotoPicker="
                + usePhotoPicker
                + ", limit="
                + limit
                + ')';
    }
}
