// Stand-in for CameraX's CameraRepository: its lock, the cameras still releasing, and the deinit completer (androidx's CallbackToFutureAdapter.Completer) and future.
package androidx.camera.core.impl;

import java.util.HashSet;
import java.util.Set;

import futures.Completer;

public class CameraRepository {
    public final Object camerasLock = new Object();
    public final Set<Object> releasingCameras = new HashSet<>();
    public Completer deinitCompleter;
    public Object deinitFuture;
}
