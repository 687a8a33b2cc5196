// Stand-in: the app's name (yc.MethodResult) for Flutter's MethodChannel.Result.
package yc;

import io.flutter.plugin.common.MethodChannel;

public interface MethodResult extends MethodChannel.Result {
}
