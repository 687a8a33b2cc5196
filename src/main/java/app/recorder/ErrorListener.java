/*
 * Relays a MediaRecorder error to the recorder's event sink as an "error" event, then stops the
 * recording with reason "error".
 */
package app.recorder;

import android.media.MediaRecorder;

import scanner2.Utils;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ErrorListener implements android.media.MediaRecorder.OnErrorListener {

    public final ScreenRecorder recorder;

    public ErrorListener(ScreenRecorder screenRecorder) {
        this.recorder = screenRecorder;
    }

    @Override // android.media.MediaRecorder.OnErrorListener
    public final void onError(MediaRecorder mediaRecorder, int what, int extra) {
        ScreenRecorder screenRecorder = this.recorder;
        // The message is built by Utils.concatInts from the error's what and extra codes. stop()
        // returns null without acting if the recording is already stopping or never started.
        screenRecorder.eventSink.send(MapsKt.mapOf(new Pair[]{new Pair("type", "error"), new Pair("message", Utils.concatInts("Recorder error: ", "/", what, extra))}));
        screenRecorder.stop("error");
    }
}
