package scanner;

import android.os.Handler;
import android.os.Looper;

import app.rtsp.DispatchTask;

public final class ResultCallback implements ce.l_2 {
    public final int kind;
    public final ScannerReply result;

    public ResultCallback(ScannerReply result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    private final Object replyStarted(camerastate.CameraState state) {
        state.getClass();
        ScannerReply result = this.result;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(29, result, state));
        return nd.l_2.a;
    }

    private final Object replyFailed(Exception error) {
        error.getClass();
        ScannerReply result = this.result;
        new Handler(Looper.getMainLooper()).post(new ScanTask(0, error, result));
        return nd.l_2.a;
    }

    private final Object replyValue(String value) {
        result.success(value);
        return nd.l_2.a;
    }

    @Override
    public final Object c(Object args) {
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
