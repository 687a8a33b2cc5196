// Stand-in for CameraX's CameraInternal: release finishes its future once the camera is released.
package cameraimpl;

import listenable.ObservableFuture;

public class CameraHandle {
    public final ObservableFuture released = new ObservableFuture();

    public ObservableFuture release() {
        // The future completes at once here, whereas CameraX finishes a camera's release
        // asynchronously.
        released.complete(null);
        return released;
    }
}
