// Stand-in for a library's five-int predicate.
package conditions;

public interface IntCondition {
    boolean matches(int first, int second, int third, int fourth, int fifth);
}
