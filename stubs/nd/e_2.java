// Stand-in for Kotlin's Pair under its renamed name (nd.e_2): first value a, second value b.
package nd;

import java.io.Serializable;

public final class e_2 implements Serializable {
    public final Object a;
    public final Object b;

    public e_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "(" + a + ", " + b + ")";
    }
}
