// Stand-in for media3's ParsableByteArray: bytes read from a position.
package mediautil;

import java.util.Arrays;

public class ParsableBuffer {
    public final byte[] data;
    public int position;

    public ParsableBuffer(byte[] data) {
        this.data = data;
    }

    public byte[] readRemaining() {
        byte[] rest = Arrays.copyOfRange(data, position, data.length);
        position = data.length;
        return rest;
    }
}
