// Stand-in for a CameraX registry key (h0.q): matched on its value a.
package h0;

public class q {
    public final Object a;

    public q(Object a) {
        this.a = a;
    }
}
