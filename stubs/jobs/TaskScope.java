// Stand-in for kotlinx's CoroutineScope under a renamed name (jobs.TaskScope): where JobLauncher's jobs run.
package jobs;

public class TaskScope {
}
