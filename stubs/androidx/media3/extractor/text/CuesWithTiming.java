// Stand-in for media3's CuesWithTiming: cues with start, duration and the end they give.
package androidx.media3.extractor.text;

import q9.ImmutableLists;

public class CuesWithTiming {
    public final ImmutableLists cues;
    public final long startTimeUs;
    public final long durationUs;
    public final long endTimeUs;

    public CuesWithTiming(ImmutableLists cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        // -9223372036854775807L is the unset time.
        this.endTimeUs = startTimeUs == -9223372036854775807L || durationUs == -9223372036854775807L
                ? -9223372036854775807L : startTimeUs + durationUs;
    }
}
