// Stand-in for media3's Mp4Extractor: the caption track outputs that its SEI messages go to.
package androidx.media3.extractor.mp4;

import androidx.media3.extractor.text.SubtitleExtractor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads no stream, unlike media3's Mp4Extractor; it only holds this list.
 */
public class Mp4Extractor {
    public final List<SubtitleExtractor.Sample> ceaTrackOutputs = new ArrayList<>();
}
