/*
 * Bundles a media type, an error and a list of paths as one value. equals, hashCode and toString
 * all combine the three fields in declaration order.
 */
package mediapicker;

import app.media.ValueEquality;

import java.util.List;

/** Result payload for a Cache retrieval. */
public final class CacheRetrievalResult {
    public final MediaType type;

    public final CacheRetrievalError error;

    /**
     * This is a raw List, so its element type is not fixed here. The constructor stores the
     * caller's reference as given, so later changes to that list show through this field and alter
     * equals and hashCode.
     */
    public final List paths;

    public CacheRetrievalResult(MediaType type, CacheRetrievalError error, List paths) {
        this.type = type;
        this.error = error;
        this.paths = paths;
    }

    @Override
    public final boolean equals(Object other) {
        // The class must match exactly. After that, fields are compared pairwise through
        // ValueEquality, and the && chain stops at the first field that differs.
        if (other == null || !other.getClass().equals(CacheRetrievalResult.class)) return false;
        else if (this == other) return true;

        CacheRetrievalResult __other = (CacheRetrievalResult) other;
        return ValueEquality.areEqual(type, __other.type)
                && ValueEquality.areEqual(error, __other.error)
                && ValueEquality.areEqual(paths, __other.paths);
    }

    @Override
    public final int hashCode() {
        // Seeding with the class hash and multiplying by 31 before each field makes the result
        // depend on field order as well as field values.
        int hash = CacheRetrievalResult.class.hashCode();
        hash = (31 * hash) + ValueEquality.hashOf(type);
        hash = (31 * hash) + ValueEquality.hashOf(error);
        hash = (31 * hash) + ValueEquality.hashOf(paths);
        return hash;
    }

    @Override
    public final String toString() {
        return "CacheRetrievalResult(type="
                + type
                + ", error="
                + error
                + ", paths="
                + paths
                + ')';
    }
}
