// Stand-in for Okio's RealBufferedSource under a renamed name (bytesource.BufferedByteSource): reads a source to its end.
package bytesource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BufferedByteSource {
    public final StreamSource source;

    public BufferedByteSource(StreamSource source) {
        this.source = source;
    }

    public byte[] readAllBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = source.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public void close() throws IOException {
        source.close();
    }
}
