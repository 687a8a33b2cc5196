// Stand-in for a media3 graph input (w2.i1_2): the receiver its values go to.
package w2;

public class i1_2 {
    public final Receiver d;

    public i1_2(Receiver receiver) {
        this.d = receiver;
    }

    public interface Receiver {
        void b(Object value);
    }
}
