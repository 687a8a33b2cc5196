// Stand-in for CameraX's camera presence source: the collecting flag and the collecting job.
package presence;

import java.util.concurrent.atomic.AtomicBoolean;

public class PresenceSource {
    public Object collecting = new AtomicBoolean();
    public Object job;
}
