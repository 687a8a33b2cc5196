// Stand-in for media3's CeaUtil (v3.SeiUtil): splits SEI messages and writes the caption (user data, type 4) payloads.
package v3;

import java.util.List;

public final class SeiUtil {
    private SeiUtil() {
    }

    public static void consume(long presentationTimeUs, s2.ParsableByteArray seiBuffer, List<s4.Sample> outputs) {
        // The last byte is the trailing bits.
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readValue(seiBuffer);
            int payloadSize = readValue(seiBuffer);
            if (payloadSize > seiBuffer.bytesLeft()) {
                seiBuffer.position = seiBuffer.limit;
                return;
            }
            byte[] payload = new byte[payloadSize];
            seiBuffer.readBytes(payload, 0, payloadSize);
            if (payloadType == 4) {
                outputs.add(new s4.Sample(presentationTimeUs, payload));
            }
        }
    }

    /** A value written as 0xFF bytes, each adding 255, then a last byte. */
    private static int readValue(s2.ParsableByteArray buffer) {
        int value = 0;
        int b;
        do {
            b = buffer.readUnsignedByte();
            value += b;
        } while (b == 0xFF && buffer.bytesLeft() > 0);
        return value;
    }
}
