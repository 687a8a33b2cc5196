// Stand-in for CameraX's CameraX instance: its pending init work, lazy rotation tracker, camera registry and executor.
package androidx.camera.core;

import java.util.concurrent.Executor;

public class CameraX {
    public jobs.BackgroundJob pendingWork;
    public kotlin.Lazy rotationTracker;
    public cameraimpl.CameraRegistry cameraRegistry;
    public Executor executor;
}
