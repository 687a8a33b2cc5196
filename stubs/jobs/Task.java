// Stand-in for kotlinx's Job under a renamed name (jobs.Task): its handlers hear once, when it completes.
package jobs;

import functions.ErrorCallback;

import java.util.ArrayList;
import java.util.List;

public class Task {
    public boolean completed;
    private final List<ErrorCallback> handlers = new ArrayList<>();

    public void onDone(ErrorCallback handler) {
        if (completed) {
            handler.onError(null);
        } else {
            handlers.add(handler);
        }
    }

    public void complete() {
        completed = true;
        for (ErrorCallback handler : handlers) {
            handler.onError(null);
        }
        handlers.clear();
    }
}
