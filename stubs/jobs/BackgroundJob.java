// Stand-in for kotlinx.coroutines' Job as the camera library reaches it: a completion handler runs when it is cancelled.
package jobs;

import app.camera.TaskAdapter;

public class BackgroundJob extends CancellableJob {
    private TaskAdapter handler;

    /**
     * Keeps only the latest handler, and each cancel calls it again, while kotlinx's Job runs
     * every handler once.
     */
    public void whenComplete(TaskAdapter handler) {
        if (cancelled) {
            handler.call(cause);
        } else {
            this.handler = handler;
        }
    }

    @Override
    public void cancel(Throwable cause) {
        super.cancel(cause);
        if (handler != null) {
            handler.call(cause);
        }
    }
}
