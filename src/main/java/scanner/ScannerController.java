/*
 * Dispatches each method call to the plugin's current ScannerSession, reading plugin.session again
 * on every call. start and analyzeImage answer later through callback objects. stop and
 * toggleTorch answer null at once, setZoom answers with the value the zoom setter returns, and any
 * other method gets notImplemented.
 */
package scanner;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import scanner2.CallbackAdapter;
import scanoptions.ScanSpeed;

/**
 * The scanner's method channel handler. publisher publishes the scanner's events; pendingResult is the
 * analyzeImage call waiting for its answer.
 */
public final class ScannerController extends ScanState implements MethodChannel.MethodCallHandler {
    public final ScannerPlugin plugin;
    public final EventPublisher publisher;

    public ScannerController(ScannerPlugin plugin, EventPublisher events) {
        this.plugin = plugin;
        this.publisher = events;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        ScannerSession session = plugin.session;
        switch (call.method) {
            case "start": {
                // Arguments: facing (0 front, 1 back), speed (a ScanSpeed name), timeout (ms), invertImage.
                Number facing = call.argument("facing");
                String speed = call.argument("speed");
                Number timeout = call.argument("timeout");
                Boolean invert = call.argument("invertImage");
                // Missing arguments fall back to facing 1, NORMAL speed, a 250 ms delay and no
                // inversion; invertImage counts only when it is exactly TRUE. A speed name that
                // matches no ScanSpeed constant makes valueOf throw before start runs. Both
                // callbacks wrap the same result: kind 0 goes to start as started and kind 1 as
                // failed.
                session.start(facing == null ? 1 : facing.intValue(), speed == null ? ScanSpeed.NORMAL : ScanSpeed.valueOf(speed),
                        timeout == null ? 250L : timeout.longValue(), Boolean.TRUE.equals(invert),
                        new ResultCallback(new ScannerReply(result), 0), new ResultCallback(new ScannerReply(result), 1));
                return;
            }
            case "stop":
                session.stop();
                result.success(null);
                return;
            case "toggleTorch":
                session.toggleTorch();
                result.success(null);
                return;
            case "setZoom":
                // The zoom argument must be present; its number is passed on as a float.
                result.success(new CallbackAdapter(0, plugin).setZoom(((Number) call.argument("zoom")).floatValue()));
                return;
            case "analyzeImage":
                // pendingResult is set before the call because analyzeImage can report an
                // unreadable file before it returns. A second analyzeImage arriving before the
                // first answers replaces the pending result.
                pendingResult = new files.Callback(result);
                // Forwarder kind 1 is the success callback and kind 0 the error callback.
                session.analyzeImage(call.argument("filePath"), new ScannerEventForwarder(this, 1), new ScannerEventForwarder(this, 0));
                return;
            default:
                result.notImplemented();
        }
    }
}
