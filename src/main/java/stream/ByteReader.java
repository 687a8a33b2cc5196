package stream;

import sink.DataSink;

public interface ByteReader {
    /**
     * Returns a byte count for the given sink and limit of maxBytes.
     */
    long read(DataSink sink, long maxBytes);
}
