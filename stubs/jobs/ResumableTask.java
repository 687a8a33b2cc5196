// Stand-in for kotlinx's CancellableContinuation under a renamed name (jobs.ResumableTask): a continuation to resume.
package jobs;

import kotlin.coroutines.Continuation;

public interface ResumableTask extends Continuation<Object> {
}
