// Stand-in for a media3 renderer counter (z2.f0_2): the count a0 and the owner whose flag it raises.
package z2;

public class f0_2 {
    public long a0;
    public final Owner n;

    public f0_2(Object flagHolder) {
        this.n = new Owner(flagHolder);
    }

    public static final class Owner {
        public final Object b;

        public Owner(Object b) {
            this.b = b;
        }
    }
}
