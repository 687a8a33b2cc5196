// Stand-in for media3's audio DecoderCounters (x2.b_2).
package x2;

public class b_2 extends DecoderCounters {
}
