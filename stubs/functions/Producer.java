// Stand-in for Kotlin's Function0: produces a value.
package functions;

public interface Producer {
    Object invoke();
}
