// Stand-in for media3's CeaUtil: splits SEI messages and writes the caption (user data, type 4) payloads.
package androidx.media3.extractor;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.text.SubtitleExtractor;

import java.util.List;

public final class CeaUtil {
    private CeaUtil() {
    }

    public static void consume(long presentationTimeUs, ParsableByteArray seiBuffer, List<SubtitleExtractor.Sample> outputs) {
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
            // This stub keeps every type-4 payload whole, unlike media3, which keeps only payloads
            // whose country, provider and user codes mark CEA-608 captions, and then only their
            // caption bytes.
            if (payloadType == 4) {
                outputs.add(new SubtitleExtractor.Sample(presentationTimeUs, payload));
            }
        }
    }

    /** A value written as 0xFF bytes, each adding 255, then a last byte. */
    private static int readValue(ParsableByteArray buffer) {
        int value = 0;
        int b;
        do {
            b = buffer.readUnsignedByte();
            value += b;
        } while (b == 0xFF && buffer.bytesLeft() > 0);
        return value;
    }
}
