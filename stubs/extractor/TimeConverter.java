// Stand-in for media3's seek map conversion: a time in microseconds to a frame index.
package extractor;

public interface TimeConverter {
    long toFrameTime(long timeUs);
}
