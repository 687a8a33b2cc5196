// Stand-in for CameraX's cache of camera ids: the current camera, the count and the ids, under a lock.
package presence;

import java.util.ArrayList;
import java.util.List;

public class CameraCache {
    public final Object lock = new Object();
    public boolean active = true;
    public Object current;
    public int count;
    public final List<String> ids = new ArrayList<>();
}
