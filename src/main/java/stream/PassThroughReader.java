package stream;

import sink.DataSink;

/** Reports the requested byte count unchanged. */
public final class PassThroughReader implements ByteReader {
    @Override
    public final long read(final DataSink sink, final long maxBytes) {
        // Returns maxBytes as given, even zero or negative; sink is never touched.
        return maxBytes;
    }
}
