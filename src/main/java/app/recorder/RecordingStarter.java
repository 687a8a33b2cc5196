/*
 * Runs after an earlier step and starts the screen recording only if that step succeeded. Either
 * outcome goes to resultCallback: the earlier step's error, the error from start(), or null on
 * success.
 */
package app.recorder;

import android.content.Intent;

import callback.ResultCallback;

import kotlin.jvm.functions.Function1;

/**
 * Continuation run after an earlier step; failure is that step's error, or null when the step
 * succeeded.
 */
public final class RecordingStarter implements Function1 {

    public final ResultCallback resultCallback;
    public final ScreenRecorder recorder;
    public final int resultCode;
    public final Intent intent;

    public RecordingStarter(ResultCallback resultCallback, ScreenRecorder recorder, int resultCode, Intent intent) {
        this.resultCallback = resultCallback;
        this.recorder = recorder;
        this.resultCode = resultCode;
        this.intent = intent;
    }

    @Override // Function1
    public final Object invoke(Object failure) {
        ScreenRecorder screenRecorder = this.recorder;
        int resultCode = this.resultCode;
        Intent intent = this.intent;
        Throwable error = (Throwable) failure;
        ResultCallback resultCallback = this.resultCallback;
        // A failed earlier step is passed on unchanged, and start() is never attempted.
        if (error != null) {
            resultCallback.invoke(error);
        } else {
            try {
                screenRecorder.start(intent, resultCode);
                resultCallback.invoke(null);
            } catch (Throwable e) {
                // start() can throw after it has acquired some resources. release(true) frees them
                // and deletes any partial output file before the error is reported.
                screenRecorder.release(true);
                resultCallback.invoke(e);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
