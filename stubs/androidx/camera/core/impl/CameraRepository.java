// Stand-in for CameraX's CameraRepository: its lock, the cameras still releasing, and the deinit completer and future.
package androidx.camera.core.impl;

import java.util.HashSet;
import java.util.Set;

public class CameraRepository {
    public final Object camerasLock = new Object();
    public final Set<Object> releasingCameras = new HashSet<>();
    public Completer deinitCompleter;
    public Object deinitFuture;

    /** Completes the deinit future once; later calls are refused. */
    public static class Completer {
        public Object value;
        public boolean done;

        public boolean set(Object value) {
            if (done) {
                return false;
            }
            this.value = value;
            done = true;
            return true;
        }
    }
}
