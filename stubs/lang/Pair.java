// Stand-in for Kotlin's Pair as the first commit reads it: two public final values.
package lang;

public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
