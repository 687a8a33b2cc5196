package app.trim;

import io.flutter.plugin.common.MethodCall;
import replies.Callback;

/**
 * Handles one channel method call; any reply goes through the given callback.
 */
public interface TrimCallback {
    void onResult(MethodCall call, Callback callback);
}
