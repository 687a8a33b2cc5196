// Stand-in for a library's one-argument function.
package transform;

public interface Transformer {
    Object apply(Object obj);
}
