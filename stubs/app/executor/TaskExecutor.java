// Stand-in for the payment SDK's background executor: a shared thread pool.
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on a shared pool of background threads. */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private TaskExecutor() {}

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
