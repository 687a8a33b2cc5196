// Stand-in for media3's SubtitleExtractor: keeps every sample (encoded cue bytes at a time) and writes those past the seek time.
package androidx.media3.extractor.text;

import java.util.ArrayList;
import java.util.List;

public class SubtitleExtractor {
    public final List<Sample> samples = new ArrayList<>();
    /** Samples written to the track output, in order. */
    public final List<Sample> output = new ArrayList<>();
    public long seekTimeUs = -9223372036854775807L;

    public void writeToOutput(Sample sample) {
        // Only collects the sample; media3 writes its bytes and time to the track output.
        output.add(sample);
    }

    public static class Sample {
        public final long timeUs;
        public final byte[] data;

        public Sample(long timeUs, byte[] data) {
            this.timeUs = timeUs;
            this.data = data;
        }
    }
}
