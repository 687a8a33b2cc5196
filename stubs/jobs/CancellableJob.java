// Stand-in for kotlinx.coroutines' job implementation: records that it was cancelled and why.
package jobs;

public class CancellableJob implements Job, Cancellable {
    public boolean cancelled;
    public Throwable cause;

    @Override
    public void cancel(Throwable cause) {
        this.cancelled = true;
        this.cause = cause;
    }

    @Override
    public void cancel() {
        cancel(null);
    }
}
