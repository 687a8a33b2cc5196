// Stand-in for Kotlin's SuspendLambda under a renamed name (suspending.SuspendBlock): create makes a fresh block for
// a completion.
package suspending;

import continuations.Resumable;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendBlock extends SuspendLambda implements Resumable {
    public SuspendBlock(int arity, Resumable completion) {
        super(arity, completion);
    }

    public abstract Resumable create(Object value, Resumable completion);
}
