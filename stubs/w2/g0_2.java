// Stand-in for media3's video graph (w2.g0_2): its task executor, and the steps run on it.
package w2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class g0_2 {
    public final TaskExecutor a;
    public final List<Integer> steps = new ArrayList<>();

    public g0_2(Executor executor) {
        this.a = new TaskExecutor(executor);
    }

    /** Runs tasks on its executor; none after a release task. */
    public static final class TaskExecutor {
        public final Executor executor;
        public boolean released;

        public TaskExecutor(Executor executor) {
            this.executor = executor;
        }

        public void f(Runnable task, boolean isReleaseTask) {
            if (released) {
                return;
            }
            released = isReleaseTask;
            executor.execute(task);
        }
    }
}
