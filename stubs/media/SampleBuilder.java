// Stand-in for media3's MediaItem.Builder.
package media;

public class SampleBuilder {
    public TimeBuilder clipping;

    public PacketSample build() {
        return new PacketSample(new TimeRange(clipping));
    }
}
