// Stand-in for Guava's Futures.immediateFuture(null): EMPTY is already complete.
package futures;

import listenable.ObservableFuture;

public final class CompletedFutures {
    public static final ObservableFuture EMPTY = new ObservableFuture();

    static {
        EMPTY.complete(null);
    }

    private CompletedFutures() {
    }
}
