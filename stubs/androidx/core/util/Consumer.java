// Stand-in for androidx's util Consumer: takes one value (here a surface request's result).
package androidx.core.util;

public interface Consumer<T> {
    void accept(T value);
}
