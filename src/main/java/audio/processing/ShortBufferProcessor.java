/*
 * Contract to size an output for an input size, then fill an output ShortBuffer from an input.
 */
package audio.processing;

import java.nio.ShortBuffer;

public interface ShortBufferProcessor {
    int computeOutputSize(int inputSize);
    void process(ShortBuffer input, ShortBuffer output);
}
