// Stand-in for media3's SeekMap (v3.a0_2): the stream's duration.
package v3;

public class a0_2 {
    public final long durationUs;

    public a0_2(long durationUs) {
        this.durationUs = durationUs;
    }
}
