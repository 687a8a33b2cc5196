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

    private final Object c(camerastate.CameraState state) {
        state.getClass();
        ScannerReply result = this.result;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(29, result, state));
        return nd.l_2.a;
    }

    private final Object c(Exception throwable) {
        throwable.getClass();
        ScannerReply result = this.result;
        new Handler(Looper.getMainLooper()).post(new ScanTask(0, throwable, result));
        return nd.l_2.a;
    }

    private final Object c(String str) {
        result.success(str);
        return nd.l_2.a;
    }

    @Override
    public final Object c(Object args) {
        // Kinds 0 and 1 post to the main thread, and errors go through ScanTask kind 0. Any other
        // kind calls result.success directly on the calling thread.
        switch (kind) {
            case 0:
                return c((camerastate.CameraState) args);
            case 1:
                return c((Exception) args);
            default:
                return c((String) args);
        }
    }
}
