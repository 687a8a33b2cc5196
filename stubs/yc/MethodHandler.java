// Stand-in: the app's name (yc.MethodHandler) for Flutter's MethodChannel.MethodCallHandler.
package yc;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface MethodHandler extends MethodChannel.MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);

    @Override
    default void onMethodCall(MethodCall call, MethodChannel.Result result) {
        onMethodCall(call, (MethodResult) result);
    }
}
