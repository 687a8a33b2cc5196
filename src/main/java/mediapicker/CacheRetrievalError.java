/*
 * Holds an error code and an error message as one value, with equals, hashCode and toString each
 * built from both fields in the same order.
 */
package mediapicker;

import app.media.ValueEquality;

/** Error entity for a Cache retrieval result. */
public final class CacheRetrievalError {
    public final String code;

    public final String message;

    public CacheRetrievalError(String code, String message) {
        // getClass() on a null code throws NullPointerException, so a null code is rejected before
        // any field is assigned. message gets no such check.
        code.getClass();
        this.code = code;
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        // Only an object of exactly this class can compare equal. The identity shortcut runs only
        // after the null and class checks pass.
        if (other == null || !other.getClass().equals(CacheRetrievalError.class)) return false;
        else if (this == other) return true;

        CacheRetrievalError __other = (CacheRetrievalError) other;
        return ValueEquality.areEqual(code, __other.code) && ValueEquality.areEqual(message, __other.message);
    }

    @Override
    public final int hashCode() {
        // The hash starts from the class's own hash, then folds in code and then message with the
        // multiplier 31. Reordering the fields changes the result.
        int hash = CacheRetrievalError.class.hashCode();
        hash = (31 * hash) + ValueEquality.hashOf(code);
        hash = (31 * hash) + ValueEquality.hashOf(message);
        return hash;
    }

    @Override
    public final String toString() {
        return "CacheRetrievalError(code="
                + code
                + ", message="
                + message
                + ')';
    }
}
