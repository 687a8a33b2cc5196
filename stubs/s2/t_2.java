// Stand-in for media3's NetworkTypeObserver listener holder (s2.t_2): a weakly held listener and its observer.
package s2;

import java.lang.ref.WeakReference;

public class t_2 {
    public final WeakReference<Object> a;
    public final u_2 c;

    public t_2(Object listener, u_2 observer) {
        this.a = new WeakReference<>(listener);
        this.c = observer;
    }
}
