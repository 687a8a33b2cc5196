// Stand-in for media3's video frame processor (w2.c0_2): the stage its posted calls reach.
package w2;

public class c0_2 {
    public final Stage h;

    public c0_2(Stage stage) {
        this.h = stage;
    }

    /** The stage: a parameter set (f) and a signal (x). */
    public interface Stage {
        void f(Object value);

        void x();
    }
}
