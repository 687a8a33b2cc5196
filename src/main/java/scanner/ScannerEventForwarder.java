/*
 * Turns scanner callbacks into replies or events, with kind choosing the action. Kinds 0 and 1
 * post a DispatchTask carrying an error message or barcode list for the controller onto the main
 * looper, and kind 2 posts the message for the controller's publisher instead. Kinds 3 and up
 * publish a name and data map directly.
 */
package scanner;

import android.os.Handler;
import android.os.Looper;

import app.rtsp.DispatchTask;

import java.util.List;
import java.util.Map;

public final class ScannerEventForwarder implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ScannerController owner;

    public ScannerEventForwarder(ScannerController controller, int kind) {
        this.kind = kind;
        this.owner = controller;
    }

    private final Object replyError(String message) {
        // Each posting branch rejects a null argument with NullPointerException from getClass
        // before anything is posted.
        message.getClass();
        ScannerController controller = this.owner;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(28, controller, message));
        return kotlin.Unit.INSTANCE;
    }

    private final Object replyBarcodes(List barcodes) {
        barcodes.getClass();
        ScannerController controller = this.owner;
        // The DispatchTask kind, 28 for messages, 27 for barcodes and 26 for the publisher,
        // selects what the posted task does with its payload.
        new Handler(Looper.getMainLooper()).post(new DispatchTask(27, controller, barcodes));
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Posts to the controller's publisher, not to the controller itself.
     */
    private final Object publishError(String message) {
        message.getClass();
        EventPublisher publisher = this.owner.publisher;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(26, publisher, message));
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object args) {
        // Kinds 3 and above send events to the publisher on the calling thread. Kind 3 sends
        // torchState and every higher kind sends zoomScaleState.
        switch (kind) {
            case 0:
                return replyError((String) args);
            case 1:
                return replyBarcodes((List) args);
            case 2:
                return publishError((String) args);
            case 3:
                // A null argument throws NullPointerException here, and a non-Integer throws
                // ClassCastException on the line above, both before any event is built.
                Integer torchState = (Integer) args;
                torchState.getClass();
                EventPublisher publisher = this.owner.publisher;
                // The event is a two-entry map, for example name torchState with data 1.
                Map event = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("name", "torchState"), new kotlin.Pair("data", torchState)});
                publisher.publishEvent(event);
                return kotlin.Unit.INSTANCE;
            default:
                // Zoom values must arrive as Double; an Integer argument throws ClassCastException
                // here.
                Double zoomScale = (Double) args;
                zoomScale.getClass();
                EventPublisher zoomPublisher = this.owner.publisher;
                Map zoomEvent = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("name", "zoomScaleState"), new kotlin.Pair("data", zoomScale)});
                zoomPublisher.publishEvent(zoomEvent);
                return kotlin.Unit.INSTANCE;
        }
    }

}
