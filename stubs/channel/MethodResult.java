// Stand-in: the app's name (channel.MethodResult) for Flutter's MethodChannel.Result.
package channel;

import io.flutter.plugin.common.MethodChannel;

public interface MethodResult extends MethodChannel.Result {
}
