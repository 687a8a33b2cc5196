/*
 * Adapts a scanner outcome to a ScannerReply, with kind deciding whether the argument is a camera
 * state, an exception or a string reply value.
 */
package scanner;

import android.os.Handler;
import android.os.Looper;

import app.rtsp.DispatchTask;

public final class ResultCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Set at construction. invoke casts its argument to the type this kind expects, so a
     * mismatched argument throws ClassCastException.
     */
    public final int kind;
    public final ScannerReply result;

    public ResultCallback(ScannerReply result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    private final Object replyStarted(camerastate.CameraState state) {
        // A null state throws NullPointerException here, before anything is posted.
        state.getClass();
        ScannerReply result = this.result;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(29, result, state));
        return kotlin.Unit.INSTANCE;
    }

    private final Object replyFailed(Exception error) {
        error.getClass();
        ScannerReply result = this.result;
        // The reply is only sent when the main looper runs the task, not before this method
        // returns.
        new Handler(Looper.getMainLooper()).post(new ScanTask(0, error, result));
        return kotlin.Unit.INSTANCE;
    }

    private final Object replyValue(String value) {
        result.success(value);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object args) {
        // Kinds 0 and 1 post to the main thread, and errors go through ScanTask kind 0. Any other
        // kind calls result.success directly on the calling thread.
        switch (kind) {
            case 0:
                return replyStarted((camerastate.CameraState) args);
            case 1:
                return replyFailed((Exception) args);
            default:
                return replyValue((String) args);
        }
    }
}
