// Stand-in for CameraX's CameraRepository (n0.m0_2): lock (a), cameras still releasing (c), the deinit completer (e) and future (d).
package n0;

import java.util.HashSet;
import java.util.Set;

public class m0_2 {
    public final Object a = new Object();
    public final Set<Object> c = new HashSet<>();
    public Completer e;
    public Object d;

    /** Completes the deinit future once; later calls are refused. */
    public static class Completer {
        public Object value;
        public boolean done;

        public boolean a(Object value) {
            if (done) {
                return false;
            }
            this.value = value;
            done = true;
            return true;
        }
    }
}
