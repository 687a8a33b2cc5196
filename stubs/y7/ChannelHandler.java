// Stand-in for a plugin's method-channel handler (y7.ChannelHandler): the handler answers each call it is handed.
package y7;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface ChannelHandler {
    void onMethodCall(MethodCall call, MethodChannel.Result result);

    static void handleMethodCall(ChannelHandler self, MethodCall call, MethodChannel.Result result) {
        self.onMethodCall(call, result);
    }
}
