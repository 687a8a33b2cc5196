// Stand-in for kotlinx.coroutines' Job as the library calls it: cancel with an optional cause.
package jobs;

public interface Job {
    void cancel(Throwable cause);
}
