// Stand-in for camera-pipe's surface setup completion handler (usecase.SetupCompletionHandler): logs the end.
package usecase;

import android.util.Log;

import kotlin.Unit;

import functions.ErrorCallback;

public final class SetupCompletionHandler implements ErrorCallback {
    public static final SetupCompletionHandler INSTANCE = new SetupCompletionHandler();

    @Override
    public Object onError(Object cause) {
        Log.d("CXCP", "Surface setup done" + (cause == null ? "" : ": " + cause));
        return Unit.INSTANCE;
    }
}
