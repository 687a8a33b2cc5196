// Stand-in for a CameraX component (n0.i0_2) holding a keyed registry.
package n0;

public class i0_2 {
    public final d1.e_2 registry;

    public i0_2(d1.e_2 registry) {
        this.registry = registry;
    }
}
