// Stand-in for Kotlin's error() under a renamed name (da.e_2.n): throws IllegalStateException with the message.
package da;

public final class e_2 {
    private e_2() {
    }

    public static void n(String message) {
        throw new IllegalStateException(message);
    }
}
