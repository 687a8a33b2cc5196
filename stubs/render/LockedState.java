// Stand-in for a rendering library's lock-guarded state: counts its updates.
package render;

public class LockedState {
    public final Object lock = new Object();
    public int updates;

    public void update() {
        updates++;
    }
}
