// Stand-in for Kotlin's Unit under a renamed name (basics.UnitResult): the single value INSTANCE.
package basics;

public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
