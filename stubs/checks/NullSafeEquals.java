// Stand-in for Kotlin's Intrinsics under a renamed name (checks.NullSafeEquals).
package checks;

import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

public final class NullSafeEquals {
    private NullSafeEquals() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
