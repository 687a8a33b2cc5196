// Stand-in for the system's media projection service, which Robolectric lacks: one granted projection. Its token rides
// in the screen-capture consent's result, as the system's consent dialog returns it, and MediaProjectionManager turns it
// into a MediaProjection; stopping it, from the app or from the system, tells the projection's callbacks.
package projection;

import android.app.ActivityOptions;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class ProjectionService extends IMediaProjection.Stub {
    public final List<IMediaProjectionCallback> callbacks = new ArrayList<>();
    public boolean stopped;
    private ActivityOptions.LaunchCookie launchCookie;
    private int taskId = -1;

    /** The consent dialog's result data on approval. */
    public Intent consentResult() {
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", this);
        return new Intent().putExtras(extras);
    }

    @Override
    public void start(IMediaProjectionCallback callback) {
        // A null callback is accepted here, while the system service rejects it.
        registerCallback(callback);
    }

    @Override
    public void stop() throws RemoteException {
        if (stopped) {
            return;
        }
        stopped = true;
        // Callbacks hear onStop at once on this thread, while the system service posts it to a
        // handler.
        for (IMediaProjectionCallback callback : new ArrayList<>(callbacks)) {
            callback.onStop();
        }
    }

    @Override
    public boolean canProjectAudio() {
        return true;
    }

    @Override
    public boolean canProjectVideo() {
        return true;
    }

    @Override
    public boolean canProjectSecureVideo() {
        return false;
    }

    @Override
    public int applyVirtualDisplayFlags(int flags) {
        // Flags pass through unchanged, while the system service adjusts them by projection type.
        return flags;
    }

    @Override
    public void registerCallback(IMediaProjectionCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void unregisterCallback(IMediaProjectionCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public ActivityOptions.LaunchCookie getLaunchCookie() {
        return launchCookie;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    @Override
    public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) {
        launchCookie = cookie;
    }

    @Override
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public boolean isValid() {
        return !stopped;
    }

    @Override
    public void notifyVirtualDisplayCreated(int displayId) {
    }
}
