package stream;

import okio.Buffer;

/** Reports the requested byte count unchanged. */
public final class PassThroughReader implements ByteReader {
    @Override
    public final long read(final Buffer sink, final long maxBytes) {
        // Returns maxBytes as given, even zero or negative; sink is never touched.
        return maxBytes;
    }
}
