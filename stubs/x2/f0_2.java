// Stand-in for media3's ExoPlayerImpl release side (x2.f0_2): its analytics collector.
package x2;

public class f0_2 {
    public final y2.e_2 A;

    public f0_2(y2.e_2 analyticsCollector) {
        this.A = analyticsCollector;
    }
}
