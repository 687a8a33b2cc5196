// Stand-in for a CameraX keyed registry (d1.e_2): its lock (a) and entries by key (h).
package d1;

import java.util.HashMap;

public class e_2 {
    public final Object a = new Object();
    public final HashMap<Object, Object> h = new HashMap<>();
}
