// Stand-in for media3's DefaultBandwidthMeter network-type listener (r3.e_2): reaches its meter.
package r3;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

public class e_2 {
    public final DefaultBandwidthMeter a;

    public e_2(DefaultBandwidthMeter meter) {
        this.a = meter;
    }
}
