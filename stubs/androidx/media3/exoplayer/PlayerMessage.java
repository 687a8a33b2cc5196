// Stand-in for media3's PlayerMessage: target, type and payload; marked processed once delivered.
package androidx.media3.exoplayer;

public class PlayerMessage {
    public final Target target;
    public final int type;
    public final Object payload;
    public boolean isDelivered;
    public boolean isProcessed;

    public PlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    public synchronized void markAsProcessed(boolean processed) {
        isProcessed |= processed;
        isDelivered = true;
        notifyAll();
    }

    public interface Target {
        void handleMessage(int messageType, Object payload) throws ExoPlaybackException;
    }
}
