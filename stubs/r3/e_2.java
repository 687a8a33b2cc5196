// Stand-in for media3's DefaultBandwidthMeter network-type listener (r3.e_2): reaches its meter.
package r3;

public class e_2 {
    public final f_2 a;

    public e_2(f_2 meter) {
        this.a = meter;
    }
}
