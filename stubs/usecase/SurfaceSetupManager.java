// Stand-in for CameraX camera-pipe's UseCaseSurfaceManager (usecase.SurfaceSetupManager): its lock, threads and jobs.
package usecase;

import kotlinx.coroutines.Job;

public class SurfaceSetupManager {
    public final Object lock = new Object();
    public final UseCaseThreads threads = new UseCaseThreads();
    public Job setupJob;
    public Job stopJob;
    public Job pendingJob;
}
