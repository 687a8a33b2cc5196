package app.recorder;

import android.content.Intent;

import callback.ResultCallback;

/**
 * Continuation run after an earlier step; obj is that step's error, or null when the step
 * succeeded.
 */
public final class RecordingStarter implements kotlin.jvm.functions.Function1 {

    public final ResultCallback resultCallback;
    public final ScreenRecorder recorder;
    public final int resultCode;
    public final Intent intent;

    public RecordingStarter(ResultCallback resultCallback, ScreenRecorder recorder, int i, Intent intent) {
        this.resultCallback = resultCallback;
        this.recorder = recorder;
        this.resultCode = i;
        this.intent = intent;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        ScreenRecorder screenRecorder = this.recorder;
        int i = this.resultCode;
        Intent intent = this.intent;
        Throwable th = (Throwable) obj;
        ResultCallback resultCallback = this.resultCallback;
        // An earlier failure is passed on as is and no recording is attempted.
        if (th != null) {
            resultCallback.invoke(th);
        } else {
            try {
                screenRecorder.start(intent, i);
                resultCallback.invoke(null);
            } catch (Throwable th2) {
                // Undo the partial start and delete any output file before reporting the error.
                screenRecorder.release(true);
                resultCallback.invoke(th2);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
