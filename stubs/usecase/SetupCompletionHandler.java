// Stand-in for camera-pipe's surface setup completion handler (usecase.SetupCompletionHandler): logs the end.
package usecase;

import android.util.Log;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SetupCompletionHandler implements Function1 {
    public static final SetupCompletionHandler INSTANCE = new SetupCompletionHandler();

    @Override
    public Object invoke(Object cause) {
        Log.d("CXCP", "Surface setup done" + (cause == null ? "" : ": " + cause));
        return Unit.INSTANCE;
    }
}
