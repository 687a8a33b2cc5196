// Stand-in for a CameraX keyed registry (d1.e_2): its lock and entries by key.
package d1;

import java.util.HashMap;

public class e_2 {
    public final Object lock = new Object();
    public final HashMap<Object, Object> entries = new HashMap<>();
}
