// Stand-in for kotlinx's Deferred under a renamed name (jobs.DeferredTask): a job with a value.
package jobs;

public class DeferredTask extends Task {
    public Object value;

    public void complete(Object value) {
        this.value = value;
        complete();
    }
}
