// Stand-in for media3's SubtitleExtractor (s4.SubtitleExtractor): keeps every sample and writes those past the seek time.
package s4;

import java.util.ArrayList;
import java.util.List;

public class SubtitleExtractor {
    public final List<Sample> samples = new ArrayList<>();
    /** Samples written to the track output, in order. */
    public final List<Sample> output = new ArrayList<>();
    public long seekTimeUs = -9223372036854775807L;

    public void writeToOutput(Sample sample) {
        output.add(sample);
    }
}
