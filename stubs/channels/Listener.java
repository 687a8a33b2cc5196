// Stand-in: the app's name (channels.Listener) for Flutter's EventChannel.EventSink.
package channels;

import io.flutter.plugin.common.EventChannel;

public interface Listener extends EventChannel.EventSink {
}
