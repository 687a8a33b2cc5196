// Stand-in for Play services' task implementation: finished when made; each listener runs once on its executor.
package tasks;

import java.util.concurrent.Executor;

public class PendingTaskImpl extends PendingTask {
    public final Object result;
    public final Exception exception;

    public PendingTaskImpl(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public PendingTaskImpl addOnSuccessListener(Executor executor, SuccessListener listener) {
        if (exception == null) {
            executor.execute(() -> listener.onSuccess(result));
        }
        return this;
    }

    public PendingTaskImpl addOnFailureListener(Executor executor, FailureListener listener) {
        if (exception != null) {
            executor.execute(() -> listener.onFailure(exception));
        }
        return this;
    }

    public PendingTaskImpl addOnCompleteListener(Executor executor, CompleteListener listener) {
        executor.execute(() -> listener.onComplete(this));
        return this;
    }
}
