// Stand-in for media3's PlayerMessage (x2.a1_2): target, type and payload; marked processed once delivered.
package x2;

public class a1_2 {
    public final Target a;
    public final int c;
    public final Object d;
    public boolean isDelivered;
    public boolean isProcessed;

    public a1_2(Target target, int type, Object payload) {
        this.a = target;
        this.c = type;
        this.d = payload;
    }

    public synchronized void a(boolean processed) {
        isProcessed |= processed;
        isDelivered = true;
        notifyAll();
    }

    public interface Target {
        void a(int messageType, Object payload) throws j;
    }
}
