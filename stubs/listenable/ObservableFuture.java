// Stand-in for Guava's ListenableFuture: listeners run on their executor once it completes (at once if it has).
package listenable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ObservableFuture {
    private final List<Runnable> listeners = new ArrayList<>();
    public boolean done;
    public Object value;

    public synchronized void addListener(Runnable listener, Executor executor) {
        if (done) {
            executor.execute(listener);
        } else {
            listeners.add(() -> executor.execute(listener));
        }
    }

    public void complete(Object value) {
        List<Runnable> pending;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.value = value;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : pending) {
            // A throwing executor ends this loop, while Guava logs that failure and still runs the
            // remaining listeners.
            listener.run();
        }
    }
}
