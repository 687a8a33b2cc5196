// Stand-in for CameraX's CameraX instance: its pending init work, lazy rotation tracker, camera registry and executor.
package cameracore;

import java.util.concurrent.Executor;

public class CameraRuntime {
    public jobs.BackgroundJob pendingWork;
    public kotlin.Lazy rotationTracker;
    public cameraimpl.CameraRegistry cameraRegistry;
    public Executor executor;
}
