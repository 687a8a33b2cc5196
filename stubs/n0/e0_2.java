// Stand-in for CameraX's CameraInternal (n0.e0_2): p() is its camera info.
package n0;

public class e0_2 {
    public final c0_2 info;

    public e0_2(c0_2 info) {
        this.info = info;
    }

    public c0_2 p() {
        return info;
    }
}
