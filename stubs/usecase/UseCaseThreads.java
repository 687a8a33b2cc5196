// Stand-in for CameraX camera-pipe's UseCaseThreads (usecase.UseCaseThreads): the scope its jobs run in.
package usecase;

import jobs.TaskScope;

public class UseCaseThreads {
    public final TaskScope scope = new TaskScope();
}
