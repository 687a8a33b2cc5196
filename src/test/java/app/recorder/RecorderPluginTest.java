/*
 * Exercises the recorder plugin end to end through its Flutter method and event channels inside a
 * Robolectric activity. Calls go through the Dart executor, replies land in Reply objects, and
 * every event is collected in order. A recording needs permissions, then a media projection
 * consent answered with the ProjectionService's result; the foreground service the plugin asks for
 * is then created and run by hand. The paused main looper's clock is advanced with idle to drive
 * progress ticks and time limits. Tests cover pause timing, each stop cause and its single
 * terminal event, refusals, the floating camera preview, and concatenating and exporting
 * recordings.
 */
package app.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import app.camera.CameraController;
import android.os.Looper;

import com.lingling.guqin_app_recorder.RecorderForegroundService;

import com.example.lingling.MainActivity;
import com.example.lingling.MainActivityTest;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import projection.ProjectionService;

import start.HostDriver;
import start.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class RecorderPluginTest {
    /** One reply: the value, or the error code and message. */
    static final class Reply implements MethodChannel.Result {
        Object value;
        String error;
        String message;
        /**
         * Counts answers of every kind, so tests can check a call was answered exactly once.
         */
        int count;

        @Override
        public void success(Object result) {
            value = result;
            count++;
        }

        @Override
        public void error(String code, String msg, Object details) {
            error = code;
            message = msg;
            count++;
        }

        @Override
        public void notImplemented() {
            // Recorded as an error code, so an unhandled method shows up through error.
            error = "notImplemented";
            count++;
        }
    }

    ActivityController<MainActivity> controller;
    MainActivity activity;
    Application app;
    final List<Map<?, ?>> events = new ArrayList<>();
    /**
     * Supplies consent results; tests replace it with a fresh one before each further recording.
     */
    ProjectionService projection = new ProjectionService();
    /**
     * The foreground service of the current recording, set by runService and destroyed in
     * tearDown.
     */
    ServiceController<RecorderForegroundService> service;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so the Flutter
        // engine and its plugins exist.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        app = activity.getApplication();
        // Collects every event the plugin sends, in order, into events; errors and end of stream
        // are ignored.
        activity.flutterEngine.getDartExecutor().listen("guqin_app_recorder/events", null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add((Map<?, ?>) event);
            }

            @Override
            public void error(String code, String message, Object details) {
            }

            @Override
            public void endOfStream() {
            }
        });
        // Runs everything that startup posted to the main looper before a test begins.
        idle(0);
    }

    static void idle(long ms) {
        // The main looper is paused, so time moves only here. idle(0) runs what is due now, and
        // idle(1000) advances the clock one second, running the ticks and timeouts that fall due
        // along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Reply call(String method, Object arguments) {
        Reply reply = new Reply();
        // Replies are posted to the main looper, so the call idles before returning. A call that
        // still waits on a dialog or the service returns a reply whose count is 0.
        activity.flutterEngine.getDartExecutor().invokeMethod("guqin_app_recorder/methods", method, arguments, reply);
        idle(0);
        return reply;
    }

    /**
     * Builds a map from alternating keys and values. Keys must be strings, and an odd number of
     * arguments runs past the end of the array.
     */
    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    List<Object> types() {
        List<Object> types = new ArrayList<>();
        for (Map<?, ?> event : events) {
            types.add(event.get("type"));
        }
        return types;
    }

    RecorderPlugin plugin() {
        // Finds the plugin instance registered on the engine; this fails if there is none.
        return (RecorderPlugin) activity.flutterEngine.plugins.stream().filter(p -> p instanceof RecorderPlugin).findFirst().get();
    }

    void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** Android destroys a stopped service; the tests' services are destroyed here. */
    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /** The consent dialog the plugin opened, past the permission dialogs; null when none. */
    ShadowActivity.IntentForResult nextConsent() {
        ShadowActivity.IntentForResult asked;
        // Entries started for other request codes are discarded on the way, so later calls will
        // not see them.
        do {
            asked = shadowOf(activity).getNextStartedActivityForResult();
        } while (asked != null && asked.requestCode != 7412);
        return asked;
    }

    void consent(int resultCode, Intent data) {
        // Feeds the consent result back to the activity, which passes it to the plugin. A consent
        // must have been asked for, or the null from nextConsent throws here.
        shadowOf(activity).receiveResult(nextConsent().intent, resultCode, data);
        idle(0);
    }

    /** Runs the foreground service that the plugin asked Android to start. */
    void runService() {
        // Robolectric only records startService. Building the service from the recorded intent and
        // running onCreate and onStartCommand is what starts the recording.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RecorderForegroundService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(RecorderForegroundService.class, started).create().startCommand(0, 1);
        idle(0);
    }

    Reply startRecording(Map<String, Object> config) {
        // With both permissions granted, the plugin goes straight to the consent dialog.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Reply reply = call("startRecording", config);
        consent(Activity.RESULT_OK, projection.consentResult());
        runService();
        // The start call is answered only after the service has run.
        return reply;
    }

    @Test
    public void recordsWithProgressSkippingPausesAndStopsWithItsResult() {
        assertEquals(true, call("isSupported", null).value);
        // The recording is 720 by 1280 and is kept out of the gallery; the start is answered once,
        // and the first event reports 0 ms.
        Reply started = startRecording(map("width", 720, "height", 1280, "saveToGallery", false));
        assertEquals(1, started.count);
        assertNull(started.error);
        assertEquals(true, call("isRecording", null).value);
        assertEquals(map("type", "started", "elapsedMs", 0), events.get(0));

        // Two progress events arrive within the second, the later one reporting 1000 ms.
        idle(1000);
        assertEquals(List.of("started", "progress", "progress"), types());
        assertEquals(1000, events.get(2).get("elapsedMs"));

        // The 2000 ms spent paused send a paused event at 1000 ms and no progress, and are left
        // out of the elapsed time. 500 ms after resuming, progress reads 1000 + 500 = 1500.
        call("pauseRecording", null);
        idle(2000);
        call("resumeRecording", null);
        idle(500);
        assertEquals(List.of("started", "progress", "progress", "paused", "progress", "progress"), types());
        assertEquals(1000, events.get(3).get("elapsedMs"));
        assertEquals(1500, events.get(5).get("elapsedMs"));

        // The stop result reports the same 1500 ms, the configured size, AAC audio, and the size
        // of the file on disk.
        Map<?, ?> result = (Map<?, ?>) call("stopRecording", map("reason", "user")).value;
        assertEquals(1500, result.get("durationMs"));
        assertEquals(720, result.get("width"));
        assertEquals(1280, result.get("height"));
        assertEquals("aac", result.get("audioCodec"));
        assertEquals(new File((String) result.get("filePath")).length(), result.get("sizeBytes"));
        assertTrue((Long) result.get("sizeBytes") > 0);
        // The stopped event carries the same result map, and no event follows it once the session
        // is over.
        assertEquals("stopped", events.get(6).get("type"));
        assertEquals(result, events.get(6).get("result"));
        idle(1000);
        assertEquals(7, events.size());
        assertEquals(false, call("isRecording", null).value);
        // The plugin also asked Android to stop the foreground service.
        assertNotNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void aStopWhilePausedAnswersTheRecordedTimeAlone() {
        startRecording(map("saveToGallery", false));
        idle(1100);
        call("pauseRecording", null);
        idle(2000);
        Map<?, ?> result = (Map<?, ?>) call("stopRecording", null).value;
        // 1100 ms were recorded before the pause, and the 2000 ms paused add nothing, so the stop
        // answers 1100.
        assertEquals(1100, result.get("durationMs"));
    }

    @Test
    public void leavingTheAppStopsARecordingOnlyWhenItsConfigSaysSo() {
        startRecording(map("saveToGallery", false, "stopWhenAppInactive", false));
        // With stopWhenAppInactive false, pausing the activity lets recording and progress go on.
        controller.pause();
        idle(1000);
        assertEquals(true, call("isRecording", null).value);
        assertEquals(List.of("started", "progress", "progress"), types());
        call("stopRecording", null);
        // The first service is destroyed and the activity resumed before the second recording
        // starts.
        service.destroy();
        controller.resume();

        events.clear();
        // A new ProjectionService supplies the second consent.
        projection = new ProjectionService();
        startRecording(map("saveToGallery", false, "stopWhenAppInactive", true));
        // With stopWhenAppInactive true, the pause ends the recording at once with
        // appInactiveStopped and no progress.
        controller.pause();
        assertEquals(false, call("isRecording", null).value);
        assertEquals(List.of("started", "appInactiveStopped"), types());
    }

    @Test
    public void prepareAsksMissingPermissionsThenConsentKeptForTheNextStart() {
        // Only RECORD_AUDIO is missing for a microphone recording, so only it is requested, with
        // code 7413.
        Reply prepared = call("prepareRecording", map("audio", map("enableMicrophone", true)));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7413, asked.requestCode);
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), List.of(asked.requestedPermissions));
        // A second prepare while the first is pending is refused with already_recording.
        assertEquals("already_recording", call("prepareRecording", null).error);

        grant(Manifest.permission.RECORD_AUDIO);
        // Granting and reporting the result lets the plugin go on to consent. The prepare is
        // answered once, without error, only after the consent.
        activity.onRequestPermissionsResult(7413, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        consent(Activity.RESULT_OK, projection.consentResult());
        assertEquals(1, prepared.count);
        assertNull(prepared.error);

        // The start reuses the consent that prepare obtained, so no new consent dialog opens and
        // the service starts directly.
        Reply started = call("startRecording", null);
        assertNull(nextConsent());
        runService();
        assertNull(started.error);
        assertEquals("started", events.get(0).get("type"));
        // While recording, another start is refused.
        assertEquals("already_recording", call("startRecording", null).error);
    }

    @Test
    public void refusalsAndFailedStartsReplyTheirErrors() {
        // No permission is granted, so start asks for RECORD_AUDIO with code 7413, and the denial
        // is answered as permission_denied.
        Reply denied = call("startRecording", null);
        activity.onRequestPermissionsResult(7413, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("permission_denied", denied.error);

        grant(Manifest.permission.RECORD_AUDIO);
        Reply refused = call("prepareRecording", null);
        // A cancelled consent answers projection_denied and sends a cancelled event.
        consent(Activity.RESULT_CANCELED, null);
        assertEquals("projection_denied", refused.error);
        assertEquals(List.of("cancelled"), types());

        // A consent without a projection leaves the recorder nothing to capture.
        Reply failed = call("startRecording", null);
        // An empty intent is given as consent data. The service runs but the start fails with the
        // message below, no recording is left, and the service stop is requested.
        consent(Activity.RESULT_OK, new Intent());
        runService();
        assertEquals("start_failed", failed.error);
        assertEquals("Failed to create media projection", failed.message);
        assertEquals(false, call("isRecording", null).value);
        assertNotNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void eachStopCauseSendsOneTerminalEvent() throws Exception {
        // Registers the media store provider under the media authority, so finished recordings can
        // be moved into the gallery.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Each row gives the expected terminal type, maxDurationMs and the action that ends the
        // recording. The rows are a 3 s limit reached while idling, a recorder error, a display
        // rotation ending as stopped, the projection being stopped, a stop with reason cancelled,
        // and the activity pausing. Rows with 0 record a full second before their action without
        // any limit ending them.
        Object[][] causes = {
            {"stopped", 3000, (Runnable) () -> idle(3000)},
            {"error", 0, (Runnable) () -> {
                // Reports a recorder error through the listener the session registered.
                MediaRecorder recorder = plugin().recordingSession.mediaRecorder;
                shadowOf(recorder).getErrorListener().onError(recorder, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, -1007);
            }},
            {"stopped", 0, (Runnable) () -> shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90)},
            {"appInactiveStopped", 0, (Runnable) () -> {
                try {
                    // Stopping the projection from outside ends the recording as
                    // appInactiveStopped.
                    projection.stop();
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            }},
            {"cancelled", 0, (Runnable) () -> call("stopRecording", map("reason", "cancelled"))},
            {"appInactiveStopped", 0, (Runnable) () -> controller.pause()},
        };
        List<Map<?, ?>> terminal = new ArrayList<>();
        for (Object[] cause : causes) {
            events.clear();
            // Each row starts with cleared events and a fresh consent source.
            projection = new ProjectionService();
            startRecording(map("maxDurationMs", cause[1]));
            idle(1000);
            ((Runnable) cause[2]).run();
            idle(1000);
            // Events carrying a result are terminal. Exactly one must arrive per cause, of the
            // expected type, with the session cleared and the service stop requested.
            int before = terminal.size();
            for (Map<?, ?> event : events) {
                if (event.containsKey("result")) {
                    terminal.add(event);
                }
            }
            assertEquals(before + 1, terminal.size());
            assertEquals(cause[0], terminal.get(before).get("type"));
            assertNull(plugin().recordingSession);
            assertNotNull(shadowOf(app).getNextStoppedService());
            // Each row's service is destroyed before the next row creates its own.
            service.destroy();
        }
        // The first recording ran into its 3 s limit; each one moved into the gallery.
        Map<?, ?> result = (Map<?, ?>) terminal.get(0).get("result");
        assertEquals(3000, result.get("durationMs"));
        String galleryPath = (String) result.get("galleryPath");
        assertTrue(galleryPath.startsWith("Movies/ExampleStudio/guqin_record_"));
        assertEquals(galleryPath, result.get("filePath"));
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse((String) result.get("galleryUri")))) {
            assertEquals(((Long) result.get("sizeBytes")).intValue(), in.readAllBytes().length);
        }
        assertEquals(0, new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "guqin_recorder").list().length);
    }

    @Test
    public void cameraPreviewFloatsOnTheDecorViewOpensTheCameraAndFollowsAFinger() {
        String[] camera = {Manifest.permission.CAMERA};
        // Without CAMERA, the preview first asks for it with code 7414 and is answered only after
        // the grant.
        Reply asked = call("startCameraPreview", map("width", 400, "height", 600));
        assertEquals(7414, shadowOf(activity).getLastRequestedPermission().requestCode);
        grant(camera);
        activity.onRequestPermissionsResult(7414, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        idle(0);
        assertEquals(1, asked.count);
        assertNull(asked.error);
        assertEquals(true, call("isCameraPreviewing", null).value);
        CameraController controller = plugin().cameraPreview.controller;
        TextureView view = (TextureView) controller.textureView;
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        assertSame(decor, view.getParent());

        // Without a front camera the controller's reporter sends the failure as an event.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 150);
        idle(0);
        assertEquals("error", events.get(0).get("type"));
        // Adding a front-facing camera with id 1 lets the next available surface open it.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(activity.getSystemService(CameraManager.class)).addCamera("1", front);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 150);
        // Camera work runs on the controller's handler. Its looper is idled twice so that work
        // posted during the first idle also runs, after which a capture session exists.
        shadowOf(((Handler) controller.handler).getLooper()).idle();
        shadowOf(((Handler) controller.handler).getLooper()).idle();
        assertNotNull(controller.captureSession);

        float x = view.getX();
        float y = view.getY();
        // The finger moves from (50, 50) to (20, 30), so the view moves by (-30, -20).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 20, 30, 0));
        assertEquals(x - 30, view.getX(), 0.01f);
        assertEquals(y - 20, view.getY(), 0.01f);
        // A move far outside is clamped so the view stays within the decor view, at its width and
        // height minus the view's own.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 5000, 5000, 0));
        assertEquals(decor.getWidth() - view.getWidth(), view.getX(), 0.01f);
        assertEquals(decor.getHeight() - view.getHeight(), view.getY(), 0.01f);

        // Stopping removes the view from the decor view and closes the camera.
        call("stopCameraPreview", null);
        assertNull(view.getParent());
        assertNull(controller.cameraDevice);
        assertEquals(false, call("isCameraPreviewing", null).value);
    }

    /** A recording of ms with 320x240 video and audio. */
    File clip(String name, long ms) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // Adds a video track and then an audio track of the same length to the file through
        // HostDriver.
        HostDriver.track(file.getPath(), "video/avc", ms);
        HostDriver.track(file.getPath(), "audio/mp4a-latm", ms);
        return file;
    }

    @Test
    public void concatenatesAndExportsRangesThroughTheMuxer() throws Exception {
        // The provider is needed because the export below saves to the gallery.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File a = clip("a.mp4", 3000);
        File b = clip("b.mp4", 2000);
        long bytes = a.length() + b.length();
        // /missing.mp4 is skipped. The joined file lasts about 5000 ms, keeps the clips' 320
        // width, and has exactly their combined size; with deleteSources, both inputs are removed.
        Map<?, ?> merged = (Map<?, ?>) call("concatenateRecordings",
                map("paths", List.of(a.getPath(), "/missing.mp4", b.getPath()), "deleteSources", true)).value;
        assertEquals(5000, (int) merged.get("durationMs"), 100);
        assertEquals(320, merged.get("width"));
        String joined = (String) merged.get("filePath");
        assertEquals(bytes, new File(joined).length());
        // Both files' 30 fps video, and their audio in 1024-sample frames at 44.1 kHz.
        assertEquals(90 + 60, MainActivityTest.sampleTimes(joined, "video/").size());
        // For audio, 3000 × 44100 / 1024 ≈ 129.2 and 2000 × 44100 / 1024 ≈ 86.1, so each clip's
        // last partial frame counts, giving 130 and 87.
        assertEquals(130 + 87, MainActivityTest.sampleTimes(joined, "audio/").size());
        assertFalse(a.exists() || b.exists());

        File c = clip("c.mp4", 4000);
        // The second range lasts only 100 ms, and the result lasts about 1000 ms, so only the
        // first range is exported.
        List<Map<String, Object>> ranges = List.of(map("startMs", 500, "endMs", 1500), map("startMs", 2000, "endMs", 2100));
        Map<?, ?> cut = (Map<?, ?>) call("exportRecordingRanges",
                map("sourcePath", c.getPath(), "ranges", ranges, "saveToGallery", true)).value;
        assertEquals(1000, (int) cut.get("durationMs"), 50);
        assertTrue(((String) cut.get("galleryPath")).startsWith("Movies/Lingling/guqin_merged_"));
        // Without deleteSource, the source stays.
        assertTrue(c.exists());
        // Video frames 15 to 44, from 500 ms to the last before 1500 ms, moved to 0.
        List<Long> frames = MainActivityTest.sampleTimes((String) cut.get("filePath"), "video/");
        assertEquals(30, frames.size());
        assertEquals(0L, (long) frames.get(0));

        // Only a range under 250 ms and no gallery copy: the source is the result, and deleteSource keeps it.
        File d = clip("d.mp4", 1000);
        // The result's size equals d's own size, showing that d itself was reported.
        Map<?, ?> whole = (Map<?, ?>) call("exportRecordingRanges", map("sourcePath", d.getPath(), "ranges", ranges.subList(1, 2), "deleteSource", true)).value;
        assertTrue(d.exists());
        assertEquals(d.length(), whole.get("sizeBytes"));

        // Without a sourcePath, the export is refused before anything is read.
        assertEquals("missing_source", call("exportRecordingRanges", map("ranges", ranges)).error);
        File broken = clip("broken.mp4", 1000);
        // Makes the metadata retriever throw for this path, so reading the clip fails.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.getPath()), new IllegalArgumentException("unreadable"));
        // A failed read while concatenating answers concat_failed.
        assertEquals("concat_failed", call("concatenateRecordings", map("paths", List.of(broken.getPath()))).error);
        // Only ranges under 250 ms: the source itself is reported, and it cannot be read.
        Reply failed = call("exportRecordingRanges", map("sourcePath", broken.getPath(), "ranges", ranges.subList(1, 2)));
        // The retriever's message is passed through as the error message.
        assertEquals("range_export_failed", failed.error);
        assertEquals("unreadable", failed.message);
    }
}
