// Stand-in for media3's DecoderReuseEvaluation.
package androidx.media3.exoplayer;

/**
 * Empty in this stub, unlike media3's, which holds the decoder name, the old and new formats and
 * the reuse result.
 */
public class DecoderReuseEvaluation {
}
