// Stand-in for kotlinx.coroutines' cancel helper: cancels a handle if there is one.
package jobs;

public final class CancelUtil {
    public static void cancel(Cancellable handle) {
        if (handle != null) {
            handle.cancel();
        }
    }
}
