/*
 * One-method callback taking a Flutter method call and its channel result.
 */
package app.trim;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface TrimCallback {
    void onResult(MethodCall call, MethodChannel.Result callback);
}
