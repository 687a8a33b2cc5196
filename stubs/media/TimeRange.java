// Stand-in for media3's ClippingConfiguration: start and end positions, built from a TimeBuilder.
package media;

import androidx.media3.common.util.Util;

public class TimeRange {
    public final long startUs;
    public final long endUs;
    public final long startMs;

    public TimeRange(TimeBuilder builder) {
        this.startUs = builder.startUs;
        this.endUs = builder.endUs;
        this.startMs = Util.usToMs(builder.startUs);
    }

    public TimeBuilder buildUpon() {
        TimeBuilder builder = new TimeBuilder();
        builder.startUs = startUs;
        builder.endUs = endUs;
        return builder;
    }
}
