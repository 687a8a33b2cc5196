// Stand-in for media3's ConditionVariable: open() opens it and wakes the waiters.
package androidx.media3.common.util;

public class ConditionVariable {
    public boolean isOpen;

    public synchronized boolean open() {
        if (isOpen) {
            return false;
        }
        isOpen = true;
        notifyAll();
        return true;
    }
}
