// Stand-in for a media library's track: its uri.
package playlist;

import android.net.Uri;

public class Track {
    public final Uri uri;

    public Track(Uri uri) {
        this.uri = uri;
    }
}
