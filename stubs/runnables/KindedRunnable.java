// Stand-in for CameraX's shutdown step (kind 18): once the cameras are released, the completer is set.
package runnables;

public class KindedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public KindedRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        ((completer.FutureCompleter) second).set(null);
    }
}
