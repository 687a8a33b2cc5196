// Stand-in for media3's NetworkTypeObserver (s2.u_2): the last network type it was told.
package s2;

public class u_2 {
    /** The network type; 0 until one is resolved. */
    public int a;

    public synchronized int b() {
        return a;
    }

    public synchronized void c(int networkType) {
        a = networkType;
    }
}
