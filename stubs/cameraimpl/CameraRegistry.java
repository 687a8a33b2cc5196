// Stand-in for CameraX's CameraRepository: the cameras by id, those being released, and the deinit future and completer.
package cameraimpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CameraRegistry {
    public final Object lock = new Object();
    public final Map<String, CameraHandle> cameras = new HashMap<>();
    public final Set<CameraHandle> releasing = new HashSet<>();
    public listenable.ObservableFuture deinitFuture;
    public completer.FutureCompleter deinitCompleter;
}
