// Stand-in for media3's DecoderCounters: counts of a decoder's buffers.
package androidx.media3.exoplayer;

public class DecoderCounters {
    public int droppedBufferCount;
    public int renderedOutputBufferCount;
}
