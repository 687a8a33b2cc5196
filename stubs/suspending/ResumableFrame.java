// Stand-in for Kotlin's ContinuationImpl (a suspend function's frame) under a renamed name (suspending.ResumableFrame).
package suspending;

import continuations.Resumable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class ResumableFrame extends ContinuationImpl implements Resumable {
    public ResumableFrame(Resumable completion) {
        super(completion);
    }
}
