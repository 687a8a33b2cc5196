// Stand-in for media3's SubtitleExtractor.Sample (s4.Sample): encoded cue bytes at a time.
package s4;

public class Sample {
    public final long timeUs;
    public final byte[] data;

    public Sample(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
