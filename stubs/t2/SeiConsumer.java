// Stand-in for media3's SEI reader callback (t2.SeiConsumer): takes one SEI message with its presentation time.
package t2;

public interface SeiConsumer {
    void consume(long presentationTimeUs, s2.ParsableByteArray seiBuffer);
}
