// Stand-in for a rendering library's frame task: the guard it checks and the state it updates.
package render;

import guard.Guard;

public class FrameTask {
    public final Guard context;
    public final LockedState state = new LockedState();

    public FrameTask(Guard context) {
        this.context = context;
    }
}
