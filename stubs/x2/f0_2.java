// Stand-in for media3's ExoPlayerImpl release side (x2.f0_2): its analytics collector.
package x2;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public class f0_2 {
    public final DefaultAnalyticsCollector A;

    public f0_2(DefaultAnalyticsCollector analyticsCollector) {
        this.A = analyticsCollector;
    }
}
