/*
 * Declares one read operation that takes an okio Buffer and a byte limit and returns a long.
 */
package stream;

import okio.Buffer;

public interface ByteReader {
    long read(Buffer sink, long maxBytes);
}
