// Stand-in for media3's MediaItem: its clipping.
package media;

public class PacketSample {
    public final TimeRange clipping;

    public PacketSample(TimeRange clipping) {
        this.clipping = clipping;
    }

    public SampleBuilder buildUpon() {
        SampleBuilder builder = new SampleBuilder();
        builder.clipping = clipping.buildUpon();
        return builder;
    }
}
