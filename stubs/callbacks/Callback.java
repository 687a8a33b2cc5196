// Stand-in: the app's name (callbacks.Callback) for Flutter's MethodChannel.Result.
package callbacks;

import io.flutter.plugin.common.MethodChannel;

public interface Callback extends MethodChannel.Result {
}
