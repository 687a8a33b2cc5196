// Stand-in for CameraX's shared, close-once cache: its owner's resource, the closed flag and its lock.
package shared;

import java.util.concurrent.atomic.AtomicReference;

public class SafeCache {
    public final Object lock = new Object();
    public boolean closed;
    public final Owner owner = new Owner();

    public static final class Owner {
        public final AtomicReference<Object> resource = new AtomicReference<>();
    }
}
