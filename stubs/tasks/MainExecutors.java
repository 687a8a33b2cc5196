// Stand-in for Play services' TaskExecutors: MAIN runs on the main thread.
package tasks;

import executors.MainThreadExecutor;

public final class MainExecutors {
    public static final MainThreadExecutor MAIN = new MainThreadExecutor();

    private MainExecutors() {
    }
}
