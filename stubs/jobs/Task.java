// Stand-in for kotlinx's Job under a renamed name (jobs.Task): its handlers hear once, when it completes.
package jobs;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public class Task {
    public boolean completed;
    private final List<Function1> handlers = new ArrayList<>();

    public void onDone(Function1 handler) {
        if (completed) {
            handler.invoke(null);
        } else {
            handlers.add(handler);
        }
    }

    public void complete() {
        completed = true;
        for (Function1 handler : handlers) {
            handler.invoke(null);
        }
        handlers.clear();
    }
}
