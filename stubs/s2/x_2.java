// Stand-in for media3's Size (s2.x_2): width (a) and height (b).
package s2;

public class x_2 {
    public final int a;
    public final int b;

    public x_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
