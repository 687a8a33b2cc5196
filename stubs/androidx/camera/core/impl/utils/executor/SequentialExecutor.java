// Stand-in for CameraX's SequentialExecutor: runs tasks on its delegate under its lock.
package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SequentialExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService delegate;

    public SequentialExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (lock) {
            // Doesn't serialize; CameraX's runs queued tasks one at a time.
            delegate.execute(task);
        }
    }
}
