// Stand-in for media3's SEI consumer: takes the SEI payload read at a time.
package mediautil;

public interface SeiConsumer {
    void consume(long timeUs, ParsableBuffer buffer);
}
