// Stand-in for kotlinx's launch, async and CompletableDeferred under a renamed name (jobs.JobLauncher): a block runs
// at once, as an undispatched start, and its job completes with the block's value.
package jobs;

import kotlin.jvm.functions.Function2;

public final class JobLauncher {
    private JobLauncher() {
    }

    public static Task launch(TaskScope scope, Object context, Function2 block, int defaults) {
        return async(scope, context, null, block, defaults);
    }

    public static DeferredTask async(TaskScope scope, Object context, Object start, Function2 block, int defaults) {
        return completed(block.invoke(scope, null));
    }

    public static DeferredTask completed(Object value) {
        DeferredTask task = new DeferredTask();
        task.complete(value);
        return task;
    }
}
