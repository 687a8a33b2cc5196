/*
 * Drives ScannerPlugin end to end through a real MainActivity's Flutter engine: calls go over the
 * METHOD channel, events arrive on the matching event channel, and a shadowed back camera plus
 * BoundCamera.scene, a QR bitmap of TEXT, supply the picture. setUp registers the camera and sets
 * the scene before the activity is built, so the plugin sees them. call() posts a call, idles the
 * main looper and returns its single reply; barcodeEvents() keeps only barcode maps. Simulated
 * time moves only through idle(), so scan-rate checks count events over simulated millisecond
 * spans.
 */
package scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import camerabinding.BoundCamera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.example.lingling.MainActivity;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerPluginTest {
    static final String METHOD = "dev.steenbakker.mobile_scanner/scanner/method";
    /**
     * Encoded into every QR bitmap and expected back as rawValue.
     */
    static final String TEXT = "lingling-42";

    /** Replies, and events as their map or error code, in order. */
    final List<Object> replies = new ArrayList<>();
    final List<Object> events = new ArrayList<>();
    MainActivity activity;
    ScannerPlugin plugin;

    @Before
    public void setUp() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(back);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", back);
        BoundCamera.scene = qr(TEXT);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Picks the plugin instance the engine registered; get() fails the setup if there is none.
        plugin = (ScannerPlugin) activity.flutterEngine.plugins.stream().filter(p -> p instanceof ScannerPlugin).findFirst().get();
        // The event channel's name is METHOD with its last segment changed to "event"; error
        // events are logged as their code only.
        activity.flutterEngine.getDartExecutor().listen(METHOD.replace("method", "event"), null, new EventChannel.EventSink() {
            public void success(Object event) {
                events.add(event);
            }

            public void error(String code, String message, Object details) {
                events.add(code);
            }

            public void endOfStream() {
            }
        });
        // Runs anything already due on the main looper, without advancing the clock.
        idle(0);
    }

    /**
     * Renders text as a 240 by 240 QR bitmap, opaque black for set modules and opaque white
     * elsewhere; that size is what start reports and what barcode events give as image width. An
     * encoding failure becomes an AssertionError.
     */
    static Bitmap qr(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
            return bitmap;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs every main-looper task due within millis of simulated time; 0 runs only those already
     * due.
     */
    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends the call and returns its reply: the value, or the error code. */
    Object call(String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        // Arguments come as key, value pairs with String keys; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        int before = replies.size();
        activity.flutterEngine.getDartExecutor().invokeMethod(METHOD, method, arguments, new MethodChannel.Result() {
            public void success(Object result) {
                replies.add(result);
            }

            public void error(String code, String message, Object details) {
                replies.add(code);
            }

            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
        idle(0);
        // Exactly one reply must have arrived once the looper is idle, so a call answered twice or
        // never fails here.
        assertEquals(before + 1, replies.size());
        return replies.get(before);
    }

    List<Map> barcodeEvents() {
        List<Map> found = new ArrayList<>();
        for (Object event : events) {
            if (event instanceof Map && "barcode".equals(((Map) event).get("name"))) {
                found.add((Map) event);
            }
        }
        return found;
    }

    @Test
    public void startRepliesTheCameraStateWithTheTextureSizedToThePreview() {
        Map state = (Map) call("start");
        assertEquals(Map.of("width", 240, "height", 240), state.get("size"));
        assertEquals(90, state.get("sensorOrientation"));
        assertEquals(1, state.get("numberOfCameras"));
        assertEquals(CameraCharacteristics.LENS_FACING_BACK, state.get("cameraDirection"));
        assertEquals(0, state.get("currentTorchState"));
        assertTrue(state.get("textureId") instanceof Long);
    }

    @Test
    public void startFailuresReplyTheirCodes() {
        // A front camera is asked for while only a back one exists. Each failed start must leave
        // the session unstarted, or the later successful start would be refused.
        assertEquals("MOBILE_SCANNER_NO_CAMERA_ERROR", call("start", "facing", CameraCharacteristics.LENS_FACING_FRONT));
        BoundCamera.scene = null;
        assertEquals("MOBILE_SCANNER_CAMERA_ERROR", call("start"));
        BoundCamera.scene = qr(TEXT);
        assertTrue(call("start") instanceof Map);
        assertEquals("MOBILE_SCANNER_ALREADY_STARTED_ERROR", call("start"));
    }

    @Test
    public void aStartThatFailsAfterBindingLeavesTheNextStartFree() {
        // A front camera without SENSOR_ORIENTATION fails the start after it bound the camera.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(activity.getSystemService(CameraManager.class)).addCamera("1", front);
        assertEquals("MOBILE_SCANNER_GENERIC_ERROR", call("start", "facing", CameraCharacteristics.LENS_FACING_FRONT));
        // No barcode events in the next 550 ms show the failed start left nothing analyzing
        // frames; the following start succeeding shows it let go of the binding.
        idle(550);
        assertEquals(List.of(), barcodeEvents());
        assertTrue(call("start") instanceof Map);
    }

    @Test
    public void liveFramesAtNormalSpeedAreScannedOncePerDelay() {
        call("start", "speed", "NORMAL", "timeout", 1000);
        // At NORMAL speed with a timeout of 1000: one barcode event after 550 ms, two after 1150.
        // After a restart at UNRESTRICTED the same 550 ms adds five more, giving seven.
        idle(550);
        assertEquals(1, barcodeEvents().size());
        Map event = barcodeEvents().get(0);
        assertEquals(TEXT, ((Map) ((List) event.get("data")).get(0)).get("rawValue"));
        // The image width arrives as a Double, so it is compared with 240.0, not the int 240.
        assertEquals(240.0, ((Map) event.get("image")).get("width"));
        idle(600);
        assertEquals(2, barcodeEvents().size());
        call("stop");
        call("start", "speed", "UNRESTRICTED");
        idle(550);
        assertEquals(7, barcodeEvents().size());
    }

    @Test
    public void aLiveScannerFailureSendsTheBarcodeError() {
        call("start");
        // Closing the scanner under a running session makes the next analysis fail; within 150 ms
        // the only event is the error code, with no barcode before it.
        plugin.session.scanner.close();
        idle(150);
        assertEquals(List.of("MOBILE_SCANNER_BARCODE_ERROR"), events);
    }

    @Test
    public void analyzeImageAnswersOnceWithTheBarcodesOrTheError() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            qr(TEXT).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map reply = (Map) call("analyzeImage", "filePath", png.getPath());
        assertEquals("barcode", reply.get("name"));
        assertEquals(List.of(Map.of("rawValue", TEXT, "format", 256)), reply.get("data"));
        // A late error finds no pending call: nothing more is answered.
        new ScannerEventForwarder(plugin.session.controller, 0).invoke("late");
        idle(0);
        assertEquals(1, replies.size());
        File text = new File(png.getParent(), "notes.txt");
        // An empty text file is not an image, so the call replies with the barcode error code.
        new FileOutputStream(text).close();
        assertEquals("MOBILE_SCANNER_BARCODE_ERROR", call("analyzeImage", "filePath", text.getPath()));
    }

    @Test
    public void torchAndZoomSendTheirStateEvents() {
        assertEquals(false, call("setZoom", "zoom", 2.0));
        call("start");
        call("toggleTorch");
        assertEquals(true, call("setZoom", "zoom", 2.0));
        idle(0);
        // The torch event comes first and the zoom event second, each as a name and data map; the
        // zoom-scale value is a Double checked within 1e-6.
        assertEquals(Map.of("name", "torchState", "data", 1), events.get(0));
        assertEquals("zoomScaleState", ((Map) events.get(1)).get("name"));
        assertEquals(2.0 / 3, (Double) ((Map) events.get(1)).get("data"), 1e-6);
    }
}
