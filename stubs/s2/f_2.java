// Stand-in for media3's ConditionVariable (s2.f_2): e() opens it and wakes the waiters.
package s2;

public class f_2 {
    public boolean isOpen;

    public synchronized boolean e() {
        if (isOpen) {
            return false;
        }
        isOpen = true;
        notifyAll();
        return true;
    }
}
