// Stand-in for media3's DataSpec.
package androidx.media3.datasource;

import android.net.Uri;

/** What to load for one clip: where, how, which range, and under what title. */
public final class DataSpec {
    public final Uri uri;
    public final int httpMethod;
    public final byte[] httpBody;
    public final String mimeType;
    public final long start;
    public final long end;
    public final String title;
    public final int index;

    public DataSpec(Uri uri, int httpMethod, byte[] httpBody, String mimeType, long start, long end, String title, int index) {
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.mimeType = mimeType;
        this.start = start;
        this.end = end;
        this.title = title;
        this.index = index;
    }
}
