// Stand-in for a Flutter image-picker plugin's result wrapper: replies to its delegate on the main thread.
package files;

import android.os.Handler;
import android.os.Looper;

import app.rtsp.DispatchTask;
import io.flutter.plugin.common.MethodChannel;

public class Callback implements MethodChannel.Result {
    public final MethodChannel.Result delegate;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Callback(MethodChannel.Result delegate) {
        this.delegate = delegate;
    }

    @Override
    public void success(Object result) {
        handler.post(new DispatchTask(11, this, result));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        handler.post(() -> delegate.error(errorCode, errorMessage, errorDetails));
    }

    @Override
    public void notImplemented() {
        handler.post(delegate::notImplemented);
    }
}
