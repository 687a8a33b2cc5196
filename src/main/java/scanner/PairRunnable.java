/*
 * Removes one camera handle from the registry's releasing set while holding the registry's lock.
 * When the set becomes empty while a deinit waits, it completes that deinit and clears the
 * completer and the future, so a later deinit starts afresh.
 */
package scanner;

import cameraimpl.CameraHandle;
import cameraimpl.CameraRegistry;

/**
 * Kind 5: a camera of the registry has been released; the last one completes the registry's
 * deinit.
 */
public final class PairRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // kind is not checked; first must be a CameraRegistry and second a CameraHandle, or a cast
        // throws.
        CameraRegistry registry = (CameraRegistry) first;
        synchronized (registry.lock) {
            registry.releasing.remove((CameraHandle) second);
            // The check runs even if the handle was already absent, and set(null) comes before the
            // fields are cleared.
            if (registry.releasing.isEmpty() && registry.deinitCompleter != null) {
                registry.deinitCompleter.set(null);
                registry.deinitCompleter = null;
                registry.deinitFuture = null;
            }
        }
    }
}
