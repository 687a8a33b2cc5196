/*
 * Watches display changes for the screen recorder and compares the default display's rotation with
 * the one the recorder stored. Additions and removals are ignored.
 */
package scanner;

import android.hardware.display.DisplayManager;

import app.recorder.ScreenRecorder;

/**
 * The recorder's rotation watch (kind 1): the recording was sized for the rotation it started in,
 * so a display change that rotates the screen stops it.
 */
public final class DisplayListener implements DisplayManager.DisplayListener {
    public final int kind;
    public final ScreenRecorder recorder;

    public DisplayListener(int kind, ScreenRecorder recorder) {
        this.kind = kind;
        this.recorder = recorder;
    }

    @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        // The default display is read whatever displayId changed, so a change on any display
        // triggers the check.
        int rotation = recorder.activity.getWindowManager().getDefaultDisplay().getRotation();
        // isRecording is checked first, so rotations while idle do nothing; the recorder is told
        // "orientationChanged" as the reason.
        if (recorder.isRecording() && rotation != recorder.rotation) {
            recorder.stop("orientationChanged");
        }
    }
}
