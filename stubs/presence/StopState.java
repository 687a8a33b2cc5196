// Stand-in for CameraX's camera presence teardown state: the stopped flag and what the stop clears.
package presence;

import java.util.concurrent.atomic.AtomicBoolean;

public class StopState {
    public Object stopped = new AtomicBoolean();
    public Object cameraCache;
    public Object presenceSource;
    public Object sharedCache;
}
