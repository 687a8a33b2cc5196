// Stand-in: the app's name (channels.Analyzer) for Flutter's EventChannel.StreamHandler, in the form the analyzer implements.
package channels;

import io.flutter.plugin.common.EventChannel;

public interface Analyzer extends EventChannel.StreamHandler {
    void setListener(Listener listener);

    void onCancel();

    @Override
    default void onListen(Object arguments, EventChannel.EventSink events) {
        setListener((Listener) events);
    }

    @Override
    default void onCancel(Object arguments) {
        onCancel();
    }
}
