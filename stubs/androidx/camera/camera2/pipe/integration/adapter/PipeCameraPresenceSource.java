// Stand-in for CameraX camera-pipe's PipeCameraPresenceSource: the collecting flag and the collecting job.
package androidx.camera.camera2.pipe.integration.adapter;

import java.util.concurrent.atomic.AtomicBoolean;

public class PipeCameraPresenceSource {
    public Object collecting = new AtomicBoolean();
    public Object job;
}
