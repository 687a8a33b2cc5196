// Stand-in: the app's name (channels.MethodResult) for Flutter's MethodChannel.Result.
package channels;

import io.flutter.plugin.common.MethodChannel;

public interface MethodResult extends MethodChannel.Result {
}
