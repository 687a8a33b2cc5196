// Stand-in for media3's DecoderReuseEvaluation (x2.d_2).
package x2;

public class d_2 {
}
