/*
 * Registers itself as the stream handler of a new event channel and keeps Dart's sink in the
 * inherited listener field while Dart listens. publishEvent posts to the main looper, so events
 * are sent on the main thread whatever thread publishes them.
 */
package scanner;

import android.os.Handler;
import android.os.Looper;

import app.rtsp.DispatchTask;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.Map;

/**
 * The scanner's event publisher: the stream handler of its event channel. listener is the sink
 * while Dart listens; value holds the channel (ScanTask's cases 18 and 19 read other values from it).
 */
public class EventPublisher extends messages.Message implements EventChannel.StreamHandler {
    public Object value;

    public EventPublisher(BinaryMessenger messenger, String name) {
        // The superclass gets two nulls; listener stays unset until onListen.
        super(null, null);
        EventChannel channel = new EventChannel(messenger, name);
        this.value = channel;
        channel.setStreamHandler(this);
    }

    /**
     * Sends the event on the main thread, through DispatchTask kind 25.
     */
    public final void publishEvent(Map event) {
        // A new Handler is made per event, but posts to the main looper run in the order they are
        // posted, so events keep their order.
        new Handler(Looper.getMainLooper()).post(new DispatchTask(25, this, event));
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.listener = events;
    }

    @Override
    public void onCancel(Object arguments) {
        // Dropping the sink on cancel leaves no reference to a stream Dart has stopped listening
        // to.
        this.listener = null;
    }
}
