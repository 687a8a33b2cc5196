// Stand-in for Okio.source(InputStream) under a renamed name (bytesource.SourceFactory).
package bytesource;

import java.io.InputStream;

public final class SourceFactory {
    private SourceFactory() {
    }

    public static StreamSource fromStream(InputStream input) {
        return new StreamSource(input, Deadline.NONE);
    }
}
