// Stand-in for CameraX's direct executor: runs each task at once on the calling thread.
package app.media;

import java.util.concurrent.Executor;

public final class DirectExecutors {
    private DirectExecutors() {
    }

    public static Executor direct() {
        return Runnable::run;
    }
}
