/*
 * Stops the recording with reason "appInactive" when the media projection ends, but only if
 * isRecording() still holds.
 */
package app.recorder;

import android.media.projection.MediaProjection;

public final class ProjectionStopListener extends MediaProjection.Callback {

    public final ScreenRecorder recorder;

    public ProjectionStopListener(ScreenRecorder screenRecorder) {
        this.recorder = screenRecorder;
    }

    @Override // android.media.projection.MediaProjection.Callback
    public final void onStop() {
        ScreenRecorder screenRecorder = this.recorder;
        // release() stops the projection itself, so this check keeps a stop that is already
        // running from being triggered a second time.
        if (screenRecorder.isRecording()) {
            screenRecorder.stop("appInactive");
        }
    }
}
