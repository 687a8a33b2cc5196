// Stand-in: the app's name (channels.MethodChannel) for Flutter's MethodChannel, with its handler setter.
package channels;

import io.flutter.plugin.common.BinaryMessenger;

public class MethodChannel extends io.flutter.plugin.common.MethodChannel {
    public MethodChannel(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }

    public void setHandler(MethodHandler handler) {
        setMethodCallHandler(handler);
    }
}
