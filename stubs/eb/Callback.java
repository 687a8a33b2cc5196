// Stand-in: the app's name (eb.Callback) for Flutter's MethodChannel.Result.
package eb;

import io.flutter.plugin.common.MethodChannel;

public interface Callback extends MethodChannel.Result {
}
