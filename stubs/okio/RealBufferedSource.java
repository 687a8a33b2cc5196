// Stand-in for Okio's RealBufferedSource: reads a source to its end.
package okio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RealBufferedSource {
    public final InputStreamSource source;

    public RealBufferedSource(InputStreamSource source) {
        this.source = source;
    }

    public byte[] readByteArray() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = source.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * No closed flag here, while Okio throws on reads after close.
     */
    public void close() throws IOException {
        source.close();
    }
}
