// Stand-in for CameraX's camera pipeline: its stop state, executor and handler thread.
package common;

import android.os.HandlerThread;

import java.util.concurrent.Executor;

import presence.StopState;

public class Pipeline {
    public StopState stopState;
    public Executor executor;
    public HandlerThread handlerThread;
}
