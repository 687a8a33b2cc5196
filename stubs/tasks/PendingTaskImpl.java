// Stand-in for Play services' task implementation: finished when made; each listener runs once on its executor.
package tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class PendingTaskImpl extends Task {
    public final Object result;
    public final Exception exception;

    /**
     * The task is complete once built and can never be pending or cancelled, unlike Play services
     * tasks, which may complete later.
     */
    public PendingTaskImpl(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public PendingTaskImpl addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        if (exception == null) {
            executor.execute(() -> listener.onSuccess(result));
        }
        return this;
    }

    public PendingTaskImpl addOnFailureListener(Executor executor, OnFailureListener listener) {
        if (exception != null) {
            executor.execute(() -> listener.onFailure(exception));
        }
        return this;
    }

    public PendingTaskImpl addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        executor.execute(() -> listener.onComplete(this));
        return this;
    }
}
