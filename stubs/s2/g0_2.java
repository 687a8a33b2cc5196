// Stand-in for media3's SystemHandlerWrapper (s2.g0_2): posts to its Android handler.
package s2;

import android.os.Handler;

public class g0_2 {
    public final Handler a;

    public g0_2(Handler handler) {
        this.a = handler;
    }

    public boolean c(Runnable runnable) {
        return a.post(runnable);
    }
}
