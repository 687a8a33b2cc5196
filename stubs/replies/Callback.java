// Stand-in: the app's name (replies.Callback) for Flutter's MethodChannel.Result.
package replies;

import io.flutter.plugin.common.MethodChannel;

public interface Callback extends MethodChannel.Result {
}
