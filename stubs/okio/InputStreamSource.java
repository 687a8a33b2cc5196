// Stand-in for Okio's InputStreamSource: reads an input stream.
package okio;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamSource {
    public final InputStream input;
    public final Timeout timeout;

    public InputStreamSource(InputStream input, Timeout timeout) {
        this.input = input;
        this.timeout = timeout;
    }

    /**
     * Never checks timeout, while Okio's read checks it first.
     */
    public int read(byte[] buffer) throws IOException {
        return input.read(buffer);
    }

    public void close() throws IOException {
        input.close();
    }
}
