// Stand-in for an unchecked rethrow helper (m5.a_2): n(e) throws e wrapped in a RuntimeException.
package m5;

public final class a_2 {
    private a_2() {
    }

    public static void n(Throwable throwable) {
        throw new RuntimeException(throwable);
    }
}
