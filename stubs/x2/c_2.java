// Stand-in for media3's DecoderCounters under its shrunk name (x2.c_2); x2.DecoderCounters is the same type.
package x2;

public class c_2 extends DecoderCounters {
}
