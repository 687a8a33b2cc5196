// Stand-in for CameraX camera-pipe's UseCaseSurfaceManager: its lock, threads and jobs.
package androidx.camera.camera2.pipe.integration.impl;

import kotlinx.coroutines.Job;

public class UseCaseSurfaceManager {
    public final Object lock = new Object();
    public final UseCaseThreads threads = new UseCaseThreads();
    public Job setupJob;
    public Job stopJob;
    public Job pendingJob;
}
