// Stand-in for media3's DefaultBandwidthMeter (r3.f_2): the fields its network-type change resets, and the samples it reports.
package r3;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class f_2 {
    public Context a;
    /** Initial bitrate estimate by network type. */
    public final HashMap<Integer, Long> c = new HashMap<>();
    /** Reported samples: elapsed ms, bytes, bitrate. */
    public final List<long[]> d = new ArrayList<>();
    public boolean e;
    public final r_2 f = new r_2();
    public int g;
    public long h;
    public long i;
    public long j;
    public long k;
    public long l;
    public long m;
    public int n;
    public String o;

    public f_2(Context context) {
        this.a = context;
    }

    /** The initial estimate for the type, else for the unknown type (0), else 1 Mbit/s. */
    public long a(int networkType) {
        Long estimate = c.get(networkType);
        if (estimate == null) {
            estimate = c.get(0);
        }
        return estimate == null ? 1000000L : estimate;
    }

    /** Reports a sample unless it is empty and the bitrate is the last one reported. */
    public void b(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        if (elapsedMs == 0 && bytesTransferred == 0 && bitrateEstimate == m) {
            return;
        }
        m = bitrateEstimate;
        d.add(new long[] {elapsedMs, bytesTransferred, bitrateEstimate});
    }
}
