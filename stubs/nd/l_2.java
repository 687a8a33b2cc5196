// Stand-in for Kotlin's Unit under its renamed name (nd.l_2): the single value a.
package nd;

public final class l_2 {
    public static final l_2 a = new l_2();

    private l_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
