// Stand-in for media3's sample-based seek data: the sample rate and sample count.
package extractor;

public class SampleSeeker {
    public long sampleRate;
    public long sampleCount;
}
