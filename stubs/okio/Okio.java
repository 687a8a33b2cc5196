// Stand-in for Okio's Okio.source(InputStream).
package okio;

import java.io.InputStream;

public final class Okio {
    private Okio() {
    }

    public static InputStreamSource source(InputStream input) {
        // Okio passes a new Timeout, not NONE.
        return new InputStreamSource(input, Timeout.NONE);
    }
}
