/*
 * Feeds byte arrays to the NAL unit splitter and compares each returned buffer as hex. The cases
 * cover three- and four-byte start codes, zeros before a start code or at the end, empty input,
 * and input that does not begin with a start code.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NalUnitSplitterTest {
    /**
     * Narrows each int to a byte so cases can be written as 0xaa, then hex-encodes each unit from
     * its position to its limit as lowercase pairs.
     */
    private static List<String> split(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        List<String> units = new ArrayList<>();
        for (ByteBuffer unit : NalUnitSplitter.splitNalUnits(ByteBuffer.wrap(data))) {
            StringBuilder hex = new StringBuilder();
            while (unit.hasRemaining()) {
                hex.append(String.format("%02x", unit.get()));
            }
            units.add(hex.toString());
        }
        return units;
    }

    @Test
    public void splitsAtThreeAndFourByteStartCodesDroppingTrailingZeros() {
        assertEquals(List.of("65aa", "41bbcc"), split(0, 0, 0, 1, 0x65, 0xaa, 0, 0, 1, 0x41, 0xbb, 0xcc, 0, 0, 0));
        // Five zeros come before the 01 here, and the unit 0601 keeps none of them, so zeros ahead
        // of a start code are trimmed from the previous unit.
        assertEquals(List.of("0601", "41"), split(0, 0, 1, 6, 1, 0, 0, 0, 0, 0, 1, 0x41));
        assertEquals(List.of("65", "41"), split(0, 0, 1, 0x65, 0, 0, 1, 0x41));
        assertTrue(split().isEmpty());
    }

    @Test
    public void dataThatDoesNotOpenWithAStartCodeIsRejected() {
        // Each case must fail: a non-zero first byte, a zero followed by a non-zero byte, and 00
        // 00 02, which is not a start code. The message is compared ignoring case.
        for (int[] bad : new int[][] {{0x65, 0, 1}, {0, 0x65, 0, 0, 1, 0x41}, {0, 0, 2}}) {
            IllegalStateException e = assertThrows(IllegalStateException.class, () -> split(bad));
            assertTrue(e.getMessage().equalsIgnoreCase("Invalid NAL units"));
        }
    }
}
