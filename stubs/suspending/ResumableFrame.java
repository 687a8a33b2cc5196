// Stand-in for Kotlin's ContinuationImpl (a suspend function's frame) under a renamed name (suspending.ResumableFrame).
package suspending;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class ResumableFrame extends ContinuationImpl {
    public ResumableFrame(Continuation<Object> completion) {
        super(completion);
    }
}
