package scanner;

import android.os.Handler;
import android.os.Looper;

import app.rtsp.DispatchTask;

import java.util.List;
import java.util.Map;

public final class ScannerEventForwarder implements ce.l_2 {
    public final int kind;
    public final ScannerController owner;

    public ScannerEventForwarder(ScannerController controller, int kind) {
        this.kind = kind;
        this.owner = controller;
    }

    /**
     * getClass() throws NullPointerException on null before anything is posted. The result reaches
     * the controller later, on the main thread.
     */
    private final Object replyError(String message) {
        message.getClass();
        ScannerController controller = this.owner;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(28, controller, message));
        return nd.l_2.a;
    }

    private final Object replyBarcodes(List barcodes) {
        barcodes.getClass();
        ScannerController controller = this.owner;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(27, controller, barcodes));
        return nd.l_2.a;
    }

    /**
     * Posts to the controller's publisher, not to the controller itself.
     */
    private final Object publishError(String message) {
        message.getClass();
        EventPublisher publisher = this.owner.publisher;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(26, publisher, message));
        return nd.l_2.a;
    }

    @Override
    public final Object c(Object args) {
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
                Integer torchState = (Integer) args;
                torchState.getClass();
                EventPublisher publisher = this.owner.publisher;
                Map event = od.t_2.d(new nd.e_2[]{new nd.e_2("name", "torchState"), new nd.e_2("data", torchState)});
                publisher.publishEvent(event);
                return nd.l_2.a;
            default:
                Double zoomScale = (Double) args;
                zoomScale.getClass();
                EventPublisher zoomPublisher = this.owner.publisher;
                Map zoomEvent = od.t_2.d(new nd.e_2[]{new nd.e_2("name", "zoomScaleState"), new nd.e_2("data", zoomScale)});
                zoomPublisher.publishEvent(zoomEvent);
                return nd.l_2.a;
        }
    }

}
