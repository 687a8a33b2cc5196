package ic;

import android.os.Handler;
import android.os.Looper;

import app.rtsp.DispatchTask;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.Map;

/**
 * The scanner's event publisher: the stream handler of its event channel. listener is the sink
 * while Dart listens; c holds the channel.
 */
public class b_2 extends messages.Message implements EventChannel.StreamHandler {
    public Object c;

    public b_2(BinaryMessenger messenger, String name) {
        super(null, null);
        EventChannel channel = new EventChannel(messenger, name);
        this.c = channel;
        channel.setStreamHandler(this);
    }

    /**
     * Sends the event on the main thread, through DispatchTask kind 25.
     */
    public final void H(Map event) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(25, this, event));
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.listener = events;
    }

    @Override
    public void onCancel(Object arguments) {
        this.listener = null;
    }
}
