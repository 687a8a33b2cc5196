package app.trim;

import channel.MethodCall;
import replies.Callback;

/**
 * Handles one channel method call; any reply goes through the given callback.
 */
public interface TrimCallback {
    void onResult(MethodCall call, Callback callback);
}
