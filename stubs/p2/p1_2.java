// Stand-in for media3's VideoSize under its shrunk name (p2.p1_2); p2.VideoSize is the same type.
package p2;

public class p1_2 extends VideoSize {
    public p1_2(int width, int height) {
        super(width, height);
    }
}
