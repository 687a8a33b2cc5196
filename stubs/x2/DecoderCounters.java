// Stand-in for media3's DecoderCounters (x2.DecoderCounters): counts of a decoder's buffers.
package x2;

public class DecoderCounters {
    public int droppedBufferCount;
    public int renderedOutputBufferCount;
}
