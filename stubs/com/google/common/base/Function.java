// Stand-in for Guava's Function.
package com.google.common.base;

public interface Function<F, T> {
    T apply(F input);
}
