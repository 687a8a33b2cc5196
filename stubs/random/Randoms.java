// Stand-in for Kotlin's Random.Default.
package random;

public final class Randoms {
    public static final RandomSource DEFAULT = new RandomSource();

    private Randoms() {}
}
