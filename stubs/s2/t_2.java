// Stand-in for media3's NetworkTypeObserver listener holder (s2.t_2): a weakly held listener and its observer.
package s2;

import androidx.media3.common.util.NetworkTypeObserver;
import java.lang.ref.WeakReference;

public class t_2 {
    public final WeakReference<Object> a;
    public final NetworkTypeObserver c;

    public t_2(Object listener, NetworkTypeObserver observer) {
        this.a = new WeakReference<>(listener);
        this.c = observer;
    }
}
