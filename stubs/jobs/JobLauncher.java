// Stand-in for kotlinx's launch and async with their default arguments under a renamed name (jobs.JobLauncher): a
// block runs at once, as an undispatched start, and its job completes with the block's value.
package jobs;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

public final class JobLauncher {
    private JobLauncher() {
    }

    public static Job launch(CoroutineScope scope, Object context, Function2 block, int defaults) {
        return async(scope, context, null, block, defaults);
    }

    public static Deferred async(CoroutineScope scope, Object context, Object start, Function2 block, int defaults) {
        // Runs the block at once with no continuation and ignores context and start, while
        // kotlinx's async dispatches it.
        return CompletableDeferredKt.CompletableDeferred(block.invoke(scope, null));
    }
}
