// Stand-in for Kotlin's Triple under its renamed name (nd.j): values a, b and c.
package nd;

import java.io.Serializable;

public final class j implements Serializable {
    public final Object a;
    public final Object b;
    public final Object c;

    public j(Object a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
