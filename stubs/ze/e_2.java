// Stand-in for the job's main-thread steps (ze.e_2): kind 0 checks whether it still runs, kind 1 records its failure.
package ze;

public final class e_2 implements Runnable {
    public final g_2 job;
    public final Object value;
    public final int kind;

    public e_2(g_2 job, Object value, int kind) {
        this.job = job;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((boolean[]) value)[0] = !job.done;
        } else {
            job.error = (Exception) value;
        }
    }
}
