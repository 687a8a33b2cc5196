// Stand-in for a coroutine library's cancellable handle.
package jobs;

public interface Cancellable {
    void cancel();
}
