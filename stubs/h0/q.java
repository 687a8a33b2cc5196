// Stand-in for a CameraX registry key (h0.q): matched on its value.
package h0;

public class q {
    public final Object value;

    public q(Object value) {
        this.value = value;
    }
}
