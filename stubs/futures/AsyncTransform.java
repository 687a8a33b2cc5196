// Stand-in for Guava's AsyncFunction.
package futures;

import listenable.ObservableFuture;

public interface AsyncTransform {
    ObservableFuture apply(Object input);
}
