// Stand-in: the app's name (events.Listener) for Flutter's EventChannel.EventSink.
package events;

import io.flutter.plugin.common.EventChannel;

public interface Listener extends EventChannel.EventSink {
}
