// Stand-in for CameraX camera-pipe's UseCaseSurfaceManager (usecase.SurfaceSetupManager): its lock, threads and jobs.
package usecase;

import jobs.Task;

public class SurfaceSetupManager {
    public final Object lock = new Object();
    public final UseCaseThreads threads = new UseCaseThreads();
    public Task setupJob;
    public Task stopJob;
    public Task pendingJob;
}
