// Stand-in for a media library's per-track load state: a refresh posts a load of its uri, unless one is pending.
package tracks;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.rtsp.DispatchTask;

public class TrackState {
    public final Uri uri;
    public boolean pending;
    public Uri loaded;

    public TrackState(Uri uri) {
        this.uri = uri;
    }

    public void refresh(boolean force) {
        if (force || !pending) {
            pending = true;
            new Handler(Looper.getMainLooper()).post(new DispatchTask(8, this, uri));
        }
    }

    public void load(Uri uri) {
        loaded = uri;
    }
}
