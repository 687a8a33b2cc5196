// Stand-in for a camera registry (app.camera.j4_2): its entries, or null.
package app.camera;

public class j4_2 {
    public ad.a_2 d;
}
