// Stand-in for a plugin's method-channel handler (y7.ChannelHandler): the handler answers each call it is handed.
package y7;

import io.flutter.plugin.common.MethodCall;

public interface ChannelHandler {
    void onMethodCall(MethodCall call, eb.Callback result);

    static void handleMethodCall(ChannelHandler self, MethodCall call, eb.Callback result) {
        self.onMethodCall(call, result);
    }
}
