// Stand-in for androidx's CallbackToFutureAdapter: hands the resolver a completer and returns the completer's future.
package app.media;

import completer.FutureCompleter;
import completer.FutureResolver;
import listenable.ObservableFuture;

public final class CallbackFutures {
    private CallbackFutures() {
    }

    public static ObservableFuture create(FutureResolver resolver) {
        FutureCompleter completer = new FutureCompleter();
        // A throw propagates here; androidx fails the returned future instead.
        resolver.attachCompleter(completer);
        return completer.future;
    }
}
