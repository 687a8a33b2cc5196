package scanner;

import android.os.Handler;
import android.os.Looper;

import app.rtsp.DispatchTask;

public final class ResultCallback implements ce.l_2 {
    public final int kind;
    public final eb.j rightHandSide;

    public ResultCallback(eb.j result, int i) {
        this.kind = i;
        this.rightHandSide = result;
    }

    private final Object c(kc.d_2 bitmap) {
        bitmap.getClass();
        eb.j result = this.rightHandSide;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(29, result, bitmap));
        return nd.l_2.a;
    }

    private final Object c(Exception throwable) {
        throwable.getClass();
        eb.j result = this.rightHandSide;
        new Handler(Looper.getMainLooper()).post(new ScanTask(0, throwable, result));
        return nd.l_2.a;
    }

    private final Object c(String str) {
        rightHandSide.c(str);
        return nd.l_2.a;
    }

    @Override
    public final Object c(Object args) {
        // Kinds 0 and 1 post to the main thread, and errors go through ScanTask kind 0. Any other
        // kind calls result.c directly on the calling thread.
        switch (kind) {
            case 0:
                return c((kc.d_2) args);
            case 1:
                return c((Exception) args);
            default:
                return c((String) args);
        }
    }
}
