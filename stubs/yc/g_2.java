// Stand-in for a plugin's event forwarder (yc.g_2): b(map) sends the map on the Flutter event sink.
package yc;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;

public class g_2 {
    public final EventChannel.EventSink a;

    public g_2(EventChannel.EventSink sink) {
        this.a = sink;
    }

    public void b(Map map) {
        a.success(map);
    }
}
