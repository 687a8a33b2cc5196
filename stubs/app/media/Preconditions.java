// Stand-in for media3's Assertions (checkNotNull, checkState) with the message first.
package app.media;

public final class Preconditions {
    private Preconditions() {}

    /** Returns reference, or throws NullPointerException with message when it is null. */
    public static Object checkNotNull(String message, Object reference) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /** Throws IllegalStateException with message when condition is false. */
    public static void checkCondition(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
