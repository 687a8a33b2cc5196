// Stand-in for CameraX's sequential executor: runs tasks on its delegate under its lock.
package common;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SerialExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService delegate;

    public SerialExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (lock) {
            delegate.execute(task);
        }
    }
}
