// Stand-in for the Dart side and the person at the device: launches MainActivity under Robolectric with the Flutter
// stand-in, reads a file of channel calls and host lines, answers dialogs, starts and destroys services as the app asks,
// hands waiting TextureViews their surfaces, and prints every reply and event.
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Base64;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import camerabinding.BoundCamera;

import com.example.lingling.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import projection.ProjectionService;

/**
 * One line each; blank lines and lines starting with # are skipped:
 *   call CHANNEL METHOD [JSON]   send a method call and wait for its reply (strings "b64:..." become bytes,
 *                                "file:PATH" the file's bytes, "f32:1,2,3" float32 little-endian bytes; $NAME a kept value)
 *   keep NAME [KEY]              keep KEY of the last map reply, or the whole last reply, as $NAME
 *   listen CHANNEL [JSON]        print every event of an event channel
 *   permissions grant|deny       answer the last permission request
 *   consent ok|cancel            answer the last activity started for a result (the screen-capture consent)
 *   tone HZ                      what the microphone hears from now on
 *   track PATH MIME MS           add to the media file PATH a track of that MIME type lasting MS: video at 30 frames a
 *                                second with a sync frame each second, audio in 1024-sample frames at 44.1 kHz
 *   camera front|back            the device gets a camera facing that way
 *   qr PATH TEXT                 write a QR code of TEXT as a PNG at PATH; a back camera sees it from now on
 *   wait MS                      let time pass on the main looper
 */
@RunWith(RobolectricTestRunner.class)
public class HostDriver {
    public static void main(String[] args) {
        System.setProperty("calls", args[0]);
        Result result = new JUnitCore().run(HostDriver.class);
        result.getFailures().forEach(failure -> System.out.println("failed: " + failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /** The tracks that track lines gave each path, as MIME type and length. */
    private static final Map<String, List<String[]>> TRACKS = new HashMap<>();
    private Activity activity;
    private DartExecutor dart;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<String, Object> kept = new HashMap<>();
    private Object lastReply;

    @Test
    public void run() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = ((MainActivity) activity).flutterEngine.getDartExecutor();
        for (String line : Files.readAllLines(new File(System.getProperty("calls")).toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            for (Map.Entry<String, Object> value : kept.entrySet()) {
                line = line.replace("$" + value.getKey(), String.valueOf(value.getValue()));
            }
            String[] parts = line.split("\\s+", 4);
            switch (parts[0]) {
                case "call":
                    call(parts[1], parts[2], parts.length > 3 ? toJava(new JSONObject(parts[3])) : null);
                    break;
                case "listen":
                    listen(parts[1], parts.length > 2 ? toJava(new JSONObject(line.split("\\s+", 3)[2])) : null);
                    break;
                case "permissions":
                    answerPermissions(parts[1].equals("grant"));
                    break;
                case "consent":
                    answerConsent(parts[1].equals("ok"));
                    break;
                case "tone":
                    tone(Double.parseDouble(parts[1]));
                    break;
                case "keep":
                    kept.put(parts[1], parts.length > 2 ? ((Map<?, ?>) lastReply).get(parts[2]) : lastReply);
                    break;
                case "track":
                    track(parts[1], parts[2], Long.parseLong(parts[3]));
                    break;
                case "camera":
                    camera(parts[1].equals("front") ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK);
                    break;
                case "qr":
                    qr(parts[1], line.split("\\s+", 3)[2]);
                    break;
                case "wait":
                    pass(Long.parseLong(parts[1]));
                    break;
                default:
                    System.out.println("unknown line");
            }
        }
    }

    /** Prints the reply when it comes, also when the person answers a dialog first. */
    private void call(String channel, String method, Object arguments) throws InterruptedException {
        boolean[] answered = new boolean[1];
        Object lastRequest = shadowOf(activity).getLastRequestedPermission();
        dart.invokeMethod(channel, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                lastReply = result;
                answer("ok " + show(result));
            }

            @Override
            public void error(String code, String message, Object details) {
                answer("error " + code + " " + message);
            }

            @Override
            public void notImplemented() {
                answer("notImplemented");
            }

            private void answer(String text) {
                answered[0] = true;
                System.out.println(channel + " " + method + " -> " + text);
            }
        });
        for (int i = 0; i < 1000 && !answered[0] && shadowOf(activity).getLastRequestedPermission() == lastRequest
                && !consentAsked(); i++) {
            pass(10);
        }
        if (!answered[0]) {
            System.out.println(channel + " " + method + " waits for the person");
        }
    }

    private boolean consentAsked() {
        ShadowActivity.IntentForResult asked = shadowOf(activity).peekNextStartedActivityForResult();
        return asked != null && !PERMISSIONS.equals(asked.intent.getAction());
    }

    private void listen(String channel, Object arguments) {
        dart.listen(channel, arguments, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                System.out.println("event " + channel + " " + show(event));
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println("event " + channel + " error " + code + " " + message);
            }

            @Override
            public void endOfStream() {
                System.out.println("event " + channel + " end");
            }
        });
        ShadowLooper.idleMainLooper();
    }

    private void answerPermissions(boolean grant) throws InterruptedException {
        answerPermissions(activity, grant);
        pass(100);
    }

    /** Answers the last permission request the way Android delivers it, through the activity's result dispatch. */
    public static void answerPermissions(Activity activity, boolean grant) {
        String[] names = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[names.length];
        // Every requested permission gets the same answer, unlike Android's dialog, where the
        // person answers each permission on its own.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        while (shadowOf(activity).peekNextStartedActivityForResult() != null
                && PERMISSIONS.equals(shadowOf(activity).peekNextStartedActivityForResult().intent.getAction())) {
            shadowOf(activity).getNextStartedActivityForResult();
        }
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                shadowOf(activity).getLastRequestedPermission().requestCode, Activity.RESULT_OK, data);
    }

    /** Answers the screen-capture consent, past the permission dialogs that share its queue. */
    private void answerConsent(boolean ok) throws InterruptedException {
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(activity).getNextStartedActivityForResult();
        } while (asked != null && PERMISSIONS.equals(asked.intent.getAction()));
        shadowOf(activity).receiveResult(asked.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                ok ? new ProjectionService().consentResult() : null);
        pass(100);
    }

    /** Starts each service the app asked Android to start, and destroys each one it stopped, as the system would. */
    @SuppressWarnings("unchecked")
    private void runServices() {
        Intent intent;
        while ((intent = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            try {
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create());
                }
                // Each start passes start id 1, unlike Android, which gives every start request of
                // a service a new, higher id.
                services.get(name).startCommand(0, 1);
                System.out.println("service started " + name);
            } catch (ClassNotFoundException e) {
                System.out.println("service not found " + intent.getComponent());
            }
        }
        while ((intent = shadowOf(activity.getApplication()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
                System.out.println("service destroyed " + intent.getComponent().getClassName());
            }
        }
    }

    /** As the render thread does on the next frame: each attached TextureView that waits for a surface gets it. */
    private static void handSurfaces(View view) {
        if (view instanceof TextureView && !((TextureView) view).isAvailable() && ((TextureView) view).getSurfaceTextureListener() != null) {
            SurfaceTexture surface = new SurfaceTexture(0);
            ((TextureView) view).setSurfaceTexture(surface);
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
            System.out.println("surface given to a TextureView of " + view.getWidth() + "x" + view.getHeight());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            handSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /** What the microphone hears from now on: a steady tone. */
    public static void tone(double hz) {
        double[] phase = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (12000 * Math.sin(phase[0]));
                    // The phase step and the blocking wait below assume 44100 samples a second
                    // whatever rate the app records at, unlike a real microphone, which delivers
                    // at the rate asked for; read at 16000 Hz, a 440 Hz tone sounds near 160 Hz
                    // (440 × 16000 / 44100).
                    phase[0] += 2 * Math.PI * hz / 44100;
                }
                // A blocking read lasts as long as the microphone takes to hear that much.
                if (blocking) {
                    try {
                        Thread.sleep(size * 1000L / 44100);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return size;
            }
        });
    }

    /** Muxes PATH anew with the tracks its earlier track lines gave and this one: 320x240 video at 1 Mbit/s, audio at 128 kbit/s. */
    public static void track(String path, String mime, long ms) throws Exception {
        List<String[]> tracks = TRACKS.computeIfAbsent(path, key -> new ArrayList<>());
        tracks.add(new String[] {mime, String.valueOf(ms)});
        MediaMuxer muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        for (String[] track : tracks) {
            muxer.addTrack(track[0].startsWith("video/")
                    ? MediaFormat.createVideoFormat(track[0], 320, 240)
                    : MediaFormat.createAudioFormat(track[0], 44100, 1));
        }
        muxer.start();
        for (int i = 0; i < tracks.size(); i++) {
            long length = Long.parseLong(tracks.get(i)[1]);
            if (tracks.get(i)[0].startsWith("video/")) {
                MediaMuxerShadow.writeTrack(muxer, i, length * 1000, 1, 30, 30, length * 1_000_000 / 8000);
            } else {
                MediaMuxerShadow.writeTrack(muxer, i, length * 1000, 1024, 44100, 1, length * 128_000 / 8000);
            }
        }
        muxer.stop();
        muxer.release();
    }

    /** The device's camera: one back camera whose frames show the code. */
    private void qr(String path, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BoundCamera.scene = bitmap;
        camera(CameraCharacteristics.LENS_FACING_BACK);
    }

    /** Adds a camera facing that way unless the device has one. */
    private void camera(int facing) throws Exception {
        CameraManager cameras = activity.getSystemService(CameraManager.class);
        for (String id : cameras.getCameraIdList()) {
            if (cameras.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING) == facing) {
                return;
            }
        }
        // Only facing, sensor orientation and maximum digital zoom are set, unlike a real camera,
        // which also reports its stream sizes and the other keys Android requires of every device.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, facing == CameraCharacteristics.LENS_FACING_FRONT ? 270 : 90);
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadowOf(cameras).addCamera(String.valueOf(cameras.getCameraIdList().length), characteristics);
    }

    private void pass(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 10) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            runServices();
            handSurfaces(activity.getWindow().getDecorView());
        }
    }

    static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        if (json instanceof String && ((String) json).startsWith("b64:")) {
            return Base64.decode(((String) json).substring(4), Base64.DEFAULT);
        }
        if (json instanceof String && ((String) json).startsWith("file:")) {
            return Files.readAllBytes(new File(((String) json).substring(5)).toPath());
        }
        if (json instanceof String && ((String) json).startsWith("f32:")) {
            String[] values = ((String) json).substring(4).split(",");
            ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
            for (String value : values) {
                buffer.putFloat(Float.parseFloat(value));
            }
            return buffer.array();
        }
        return json == JSONObject.NULL ? null : json;
    }

    static String show(Object value) {
        if (value instanceof byte[]) {
            return "<" + ((byte[]) value).length + " bytes>";
        }
        if (value instanceof String) {
            String text = (String) value;
            return text.length() > 200 ? text.substring(0, 200) + "...(" + text.getBytes(StandardCharsets.UTF_8).length + " bytes)" : text;
        }
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? ", " : "").append(entry.getKey()).append('=').append(show(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            StringBuilder out = new StringBuilder("[");
            for (int i = 0; i < Math.min(list.size(), 12); i++) {
                out.append(i > 0 ? ", " : "").append(show(list.get(i)));
            }
            return out.append(list.size() > 12 ? ", ... " + list.size() + " in all]" : "]").toString();
        }
        return String.valueOf(value);
    }
}
