// Stand-in for a plugin's event forwarder (yc.g_2): send(map) sends the map on the Flutter event sink.
package yc;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;

public class g_2 {
    public final EventChannel.EventSink sink;

    public g_2(EventChannel.EventSink sink) {
        this.sink = sink;
    }

    public void send(Map map) {
        sink.success(map);
    }
}
