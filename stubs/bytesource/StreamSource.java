// Stand-in for Okio's InputStreamSource under a renamed name (bytesource.StreamSource): reads an input stream.
package bytesource;

import java.io.IOException;
import java.io.InputStream;

public class StreamSource {
    public final InputStream input;
    public final Deadline deadline;

    public StreamSource(InputStream input, Deadline deadline) {
        this.input = input;
        this.deadline = deadline;
    }

    public int read(byte[] buffer) throws IOException {
        return input.read(buffer);
    }

    public void close() throws IOException {
        input.close();
    }
}
