// Stand-in for media3's audio event side of the player (u2.n_2): the audio decoder counters it was handed.
package u2;

public class n_2 {
    public x2.b_2 audioDecoderCounters;

    public static void d(n_2 target, x2.b_2 counters) {
        target.audioDecoderCounters = counters;
    }
}
