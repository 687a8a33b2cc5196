/*
 * Two nulls count as equal and a null hashes to 0, so nullable fields need no separate check.
 */
package app.media;

/** Null-safe equality and hashing for the fields of value classes. */
public final class ValueEquality {
    private ValueEquality() {}

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static int hashOf(Object value) {
        return value == null ? 0 : value.hashCode();
    }
}
