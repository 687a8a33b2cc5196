// Stand-in for media3's video sink holder (t3.c_2): the listener its posted calls reach.
package t3;

public class c_2 {
    public final h0_2 h;

    public c_2(h0_2 listener) {
        this.h = listener;
    }
}
