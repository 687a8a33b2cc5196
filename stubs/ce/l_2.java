// Stand-in for Kotlin's Function1 under its renamed name (ce.l_2): c invokes it.
package ce;

public interface l_2 {
    Object c(Object value);
}
