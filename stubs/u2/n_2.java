// Stand-in for media3's audio event side of the player (u2.n_2): the audio decoder counters it was handed.
package u2;

import androidx.media3.exoplayer.DecoderCounters;

public class n_2 {
    public DecoderCounters audioDecoderCounters;

    public static void d(n_2 target, DecoderCounters counters) {
        target.audioDecoderCounters = counters;
    }
}
