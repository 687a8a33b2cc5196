// Stand-in for media3's frame processor input (w2.b0_2): holds the parameters its value y is read from.
package w2;

public class b0_2 {
    public final Parameters b;

    public b0_2(Parameters parameters) {
        this.b = parameters;
    }

    public static final class Parameters {
        public final Object y;

        public Parameters(Object y) {
            this.y = y;
        }
    }
}
