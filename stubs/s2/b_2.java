// Stand-in for media3's posted state update (s2.b_2): delivers the value on the holder's other thread.
package s2;

import androidx.media3.common.util.BackgroundThreadStateHandler;

public final class b_2 implements Runnable {
    public final BackgroundThreadStateHandler holder;
    public final Object value;
    public final int kind;

    public b_2(BackgroundThreadStateHandler holder, Object value, int kind) {
        this.holder = holder;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.e = value;
    }
}
