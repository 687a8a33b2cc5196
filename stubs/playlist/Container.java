// Stand-in for a media library's playlist container: its tracker's states, by track uri.
package playlist;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class Container {
    public final Tracker tracker = new Tracker();

    public static final class Tracker {
        public final Map<Uri, Object> bundles = new HashMap<>();
    }
}
