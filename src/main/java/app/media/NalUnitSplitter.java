package app.media;

import java.nio.ByteBuffer;
import java.util.Arrays;

import app.immutable.ByteBufferList;
import app.immutable.Capacities;
import app.immutable.CollectionPreconditions;
import app.immutable.ImmutableLists;
import app.immutable.UnmodifiableHelper;

/**
 * Splits a buffer into Nal units.
 */
public abstract class NalUnitSplitter {
    /**
     * Splits a buffer into nal units, with one buffer per nal unit.
     *
     * @param byteBuffer The buffer to split into nal units.
     * @return The nal units, without their start codes.
     */
    public static ByteBufferList splitNalUnits(ByteBuffer byteBuffer) {
        if (byteBuffer.remaining() == 0) {
            UnmodifiableHelper emptyHelper = ImmutableLists.EMPTY_HELPER;
            return ByteBufferList.EMPTY;
        }
        // Units are sliced from this read-only view, so they share the caller's bytes but cannot
        // change them.
        byteBuffer = byteBuffer.asReadOnlyBuffer();
        // The data must open with a start code, possibly after zero bytes, or findNextStartCode
        // fails. Adding 3 skips the code: for 00 00 00 01 65, the unit starts at offset 4.
        int nextStartCodeOffset = findNextStartCode(byteBuffer.position(), byteBuffer) + 3;
        CollectionPreconditions.checkNonnegative(4, "initialCapacity");
        Object[] rawByteBuffers = new Object[4];
        int rawUnitCount = 0;
        boolean inNalUnit = true;
        int offset = nextStartCodeOffset;
        while (nextStartCodeOffset < byteBuffer.limit()) {
            if (inNalUnit) {
                // Scan forward to the end of the current nal unit.
                while (true) {
                    if (nextStartCodeOffset > byteBuffer.limit() - 4) {
                        if (nextStartCodeOffset == byteBuffer.limit() - 3) {
                            short firstTwoBytes = byteBuffer.getShort(nextStartCodeOffset);
                            byte thirdByte = byteBuffer.get(nextStartCodeOffset + 2);
                            if (firstTwoBytes == 0 && (thirdByte == 0 || thirdByte == 1)) {
                                // The last three bytes are a start code or zero padding.
                                break;
                            }
                        }
                        // No start code here, so the rest of the buffer is a nal unit.
                        nextStartCodeOffset = byteBuffer.limit();
                        break;
                    }
                    int code = byteBuffer.getInt(nextStartCodeOffset);
                    int upperBytes = code & ~0xff;
                    // The top three bytes are 00 00 00 or 00 00 01, so the unit ends at this
                    // offset.
                    if (upperBytes == 0 || upperBytes == 256) {
                        break;
                    }
                    int lowerBytes = 0xffffff & code;
                    // The bottom three bytes are 00 00 00 or 00 00 01, so the unit keeps this
                    // first byte and ends one byte later.
                    if (lowerBytes == 0 || lowerBytes == 1) {
                        nextStartCodeOffset++;
                        break;
                    }
                    // A start code could still begin two bytes on. Example: for AA BB 00 00 01,
                    // the scan moves to the 00 00 01 and ends the unit there.
                    if ((0xffff & code) == 0) {
                        nextStartCodeOffset += 2;
                        continue;
                    }
                    if ((code & 0xff) == 0) {
                        nextStartCodeOffset += 3;
                        continue;
                    }
                    nextStartCodeOffset += 4;
                }
                int length = nextStartCodeOffset - offset;
                // Slices share the input's content, so no bytes are copied.
                ByteBuffer nalUnit = byteBuffer.duplicate();
                nalUnit.position(offset);
                nalUnit.limit(length + offset);
                nalUnit = nalUnit.slice();

                // Add the nal unit in
                int newCapacity = Capacities.expandedCapacity(rawByteBuffers.length, rawUnitCount + 1);
                if (newCapacity > rawByteBuffers.length) {
                    rawByteBuffers = Arrays.copyOf(rawByteBuffers, newCapacity);
                }
                rawByteBuffers[rawUnitCount] = nalUnit;
                inNalUnit = false;
                rawUnitCount++;
                continue;
            }
            int startCode = findNextStartCode(nextStartCodeOffset, byteBuffer);
            // No further start code means the rest is zero padding, which is left out.
            if (startCode == byteBuffer.limit()) {
                break;
            }
            offset = startCode + 3;
            nextStartCodeOffset = offset;
            inNalUnit = true;
        }
        return ImmutableLists.fromArray(rawUnitCount, rawByteBuffers);
    }

    /**
     * Finds the next Nal (Network Abstraction layer) start code or the end of the data.
     *
     * @param from the offset to begin searching from.
     * @param data the nal unit data.
     * @return The offset to the next Nal start code, or the limit of the buffer if there isn't one.
     */
    public static int findNextStartCode(int from, ByteBuffer data) {
        // Only zero bytes may come before a start code, and any other byte fails a check. A
        // four-byte code 00 00 00 01 is reported at its second byte.
        int currentOffset = from;
        int limit = data.limit();
        while (true) {
            if (currentOffset > limit - 4) {
                if (currentOffset <= limit - 3) {
                    // With exactly three bytes left, they must be 00 00 01, which is returned as a
                    // start code, or 00 00 00.
                    Preconditions.checkCondition("Invalid NAL units", data.getShort(currentOffset) == 0);
                    byte thirdByte = data.get(currentOffset + 2);
                    if (thirdByte == 1) {
                        return currentOffset;
                    }
                    Preconditions.checkCondition("Invalid NAL units", thirdByte == 0);
                } else {
                    // Only zero bytes may remain.
                    for (; currentOffset < limit; currentOffset++) {
                        Preconditions.checkCondition("Invalid NAL units", data.get(currentOffset) == 0);
                    }
                }
                return limit;
            }
            int nextGroupStartCode = data.getInt(currentOffset);
            int upperBytes = nextGroupStartCode & ~0xff;
            if (upperBytes == 256) {
                // A three byte start code 0x000001 begins here.
                return currentOffset;
            }
            Preconditions.checkCondition("Invalid Nal units", upperBytes == 0);
            int lastByte = nextGroupStartCode & 0xff;
            if (lastByte == 1) {
                // The bytes are 0x00000001, so the three byte start code begins at the next offset.
                return currentOffset + 1;
            }
            Preconditions.checkCondition("Invalid Nal units", lastByte == 0);
            currentOffset += 1;
        }
    }
}
