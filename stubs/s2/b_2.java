// Stand-in for media3's posted state update (s2.b_2): delivers the value on the holder's other thread.
package s2;

public final class b_2 implements Runnable {
    public final c_2 holder;
    public final Object value;
    public final int kind;

    public b_2(c_2 holder, Object value, int kind) {
        this.holder = holder;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.e = value;
    }
}
