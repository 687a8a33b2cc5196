// Stand-in for media3's CeaUtil: hands an SEI payload's caption bytes (consume) or a cc_data block (consumeCcData), with
// its time, to each caption output.
package extractor;

import mediautil.ParsableBuffer;
import mediautil.ValueConsumer;

public final class CaptionUtil {
    private CaptionUtil() {
    }

    public static void consume(long timeUs, ParsableBuffer buffer, Object outputs) {
        // Unlike media3's CeaUtil, the SEI payload is passed on unparsed.
        consumeCcData(timeUs, buffer, outputs);
    }

    public static void consumeCcData(long timeUs, ParsableBuffer buffer, Object outputs) {
        byte[] data = buffer.readRemaining();
        for (ValueConsumer output : (ValueConsumer[]) outputs) {
            output.accept(new Object[]{timeUs, data});
        }
    }
}
