// Stand-in for androidx's CallbackToFutureAdapter.Resolver: given the completer, returns a label.
package completer;

public interface FutureResolver {
    Object attachCompleter(FutureCompleter completer);
}
