/*
 * Stops the recording with reason "maxDuration" when MediaRecorder reports its maximum duration
 * was reached, and ignores every other info code.
 */
package app.recorder;

import android.media.MediaRecorder;

public final class MaxDurationListener implements android.media.MediaRecorder.OnInfoListener {

    public final ScreenRecorder recorder;

    public MaxDurationListener(ScreenRecorder screenRecorder) {
        this.recorder = screenRecorder;
    }

    @Override // android.media.MediaRecorder.OnInfoListener
    public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            this.recorder.stop("maxDuration");
        }
    }
}
