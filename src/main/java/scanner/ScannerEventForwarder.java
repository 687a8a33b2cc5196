package scanner;

import android.os.Handler;
import android.os.Looper;

import app.rtsp.DispatchTask;

import java.util.List;
import java.util.Map;

public final class ScannerEventForwarder implements ce.l_2 {
    public final int kind;
    public final ScannerController owner;

    public ScannerEventForwarder(ScannerController controller, int i) {
        this.kind = i;
        this.owner = controller;
    }

    /**
     * getClass() throws NullPointerException on null before anything is posted. The result reaches
     * the controller later, on the main thread.
     */
    private final Object c(String str) {
        str.getClass();
        ScannerController controller = this.owner;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(28, controller, str));
        return nd.l_2.a;
    }

    private final Object c(List list) {
        list.getClass();
        ScannerController controller = this.owner;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(27, controller, list));
        return nd.l_2.a;
    }

    /**
     * Posts to the controller's handler b, not to the controller itself.
     */
    private final Object postToHandler(String str) {
        str.getClass();
        EventPublisher handler = this.owner.publisher;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(26, handler, str));
        return nd.l_2.a;
    }

    @Override
    public final Object c(Object args) {
        // Kinds 3 and above send events to handler b on the calling thread. Kind 3 sends
        // torchState and every higher kind sends zoomScaleState.
        switch (kind) {
            case 0:
                return c((String) args);
            case 1:
                return c((List) args);
            case 2:
                return postToHandler((String) args);
            case 3:
                Integer num = (Integer) args;
                num.getClass();
                EventPublisher handler = this.owner.publisher;
                Map e = od.t_2.d(new nd.e_2[]{new nd.e_2("name", "torchState"), new nd.e_2("data", num)});
                handler.publishEvent(e);
                return nd.l_2.a;
            default:
                Double d = (Double) args;
                d.getClass();
                EventPublisher handler2 = this.owner.publisher;
                Map e2 = od.t_2.d(new nd.e_2[]{new nd.e_2("name", "zoomScaleState"), new nd.e_2("data", d)});
                handler2.publishEvent(e2);
                return nd.l_2.a;
        }
    }

}
