// Stand-in for Play services' Task: the result of an asynchronous job.
package tasks;

public abstract class PendingTask {
}
