// Stand-in for androidx's CallbackToFutureAdapter.Completer joined to its future: the first set completes the future.
package completer;

import listenable.ObservableFuture;

public class FutureCompleter extends futures.Completer {
    public final ObservableFuture future = new ObservableFuture();

    @Override
    public boolean set(Object value) {
        boolean first = super.set(value);
        if (first) {
            future.complete(value);
        }
        return first;
    }
}
