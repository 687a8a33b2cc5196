/*
 * Drives the video_trimmer method channel of a Robolectric MainActivity's Flutter engine end to
 * end. setUp registers a video and an audio track for one input path with HostDriver. call turns
 * every reply into a two-element list, so results, errors and notImplemented are compared the same
 * way. trimVideo only succeeds after a loadVideo. Trims are written to the cache directory as
 * trim_ plus digits, and the cache clear removes only those files.
 */
package app.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.lingling.MainActivity;
import com.example.lingling.MainActivityTest;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import start.HostDriver;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerPluginTest {
    private MainActivity activity;
    private File video;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        video = new File(activity.getFilesDir(), "in.mp4");
        // Both tracks share one path, so the loaded file has video and audio to cut.
        HostDriver.track(video.getPath(), "video/avc", 3000);
        HostDriver.track(video.getPath(), "audio/mp4a-latm", 3000);
    }

    /** Sends one call and waits for its reply: [code or "ok", message or value]. */
    private List<Object> call(String method, Map<String, Object> args) throws InterruptedException {
        List<Object> reply = new ArrayList<>();
        activity.flutterEngine.getDartExecutor().invokeMethod("video_trimmer", method, args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.add("ok");
                reply.add(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.add(code);
                reply.add(message);
            }

            @Override
            public void notImplemented() {
                reply.add("notImplemented");
                reply.add(null);
            }
        });
        // The trim's file is named on an IO thread, so the main looper is idled until the reply comes.
        for (int i = 0; i < 400 && reply.isEmpty(); i++) {
            // At most 400 rounds of 5 ms, about two seconds; if no reply comes the list is
            // returned empty.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return reply;
    }

    private List<Object> trim(boolean keepAudio) throws InterruptedException {
        // Keeps 500 ms to 1500 ms of the source, a one-second window.
        return call("trimVideo", Map.of("startMs", 500, "endMs", 1500, "keepAudio", keepAudio));
    }

    @Test
    public void loadedVideoIsTrimmedWithAndWithoutAudio() throws Exception {
        // Only the status is compared; loadVideo's value is not checked.
        assertEquals(List.of("ok"), call("loadVideo", Map.of("path", video.getPath())).subList(0, 1));
        List<Object> withAudio = trim(true);
        assertEquals("ok", withAudio.get(0));
        File clip = new File((String) withAudio.get(1));
        // Output goes to the cache directory under a trim_ name with a numeric part.
        assertTrue(clip.getName().matches("trim_\\d+\\.mp4"));
        assertEquals(activity.getCacheDir().getPath(), clip.getParent());
        // Video frames 15 to 45 of the 30 fps source, moved back by 500 ms, and the audio beside them.
        List<Long> frames = MainActivityTest.sampleTimes(clip.getPath(), "video/");
        // Frames 15 to 45 inclusive give 45 - 15 + 1 = 31 samples; the last sits at 1500 ms in the
        // source, and minus 500 ms gives 1000 ms, or 1000000 µs.
        assertEquals(31, frames.size());
        assertEquals(1_000_000L, (long) frames.get(30));
        assertFalse(MainActivityTest.sampleTimes(clip.getPath(), "audio/").isEmpty());
        // Dropping audio leaves the video timestamps identical and removes every audio sample.
        String videoOnly = (String) trim(false).get(1);
        assertEquals(frames, MainActivityTest.sampleTimes(videoOnly, "video/"));
        assertTrue(MainActivityTest.sampleTimes(videoOnly, "audio/").isEmpty());
    }

    @Test
    public void trimWithoutVideoFails() throws Exception {
        // trimVideo before any loadVideo answers TRIM_ERROR with no extractor involved.
        assertEquals(List.of("TRIM_ERROR", "No video loaded"), trim(true));
    }

    @Test
    public void failedExportAnswersItsMessage() throws Exception {
        File empty = new File(activity.getFilesDir(), "empty.mp4");
        // The file is never created or registered, yet loading it is accepted; the failure only
        // shows at trim time with the extractor's message.
        call("loadVideo", Map.of("path", empty.getPath()));
        assertEquals(List.of("TRIM_ERROR", "Failed to instantiate extractor."), trim(true));
    }

    @Test
    public void clearCacheDeletesOnlyTrims() throws Exception {
        File trimmed = new File(activity.getCacheDir(), "trim_1.mp4");
        File other = new File(activity.getCacheDir(), "other.mp4");
        Files.write(trimmed.toPath(), new byte[] {1});
        Files.write(other.toPath(), new byte[] {1});
        // Takes null arguments and deletes trim_1.mp4 while other.mp4 survives.
        assertEquals("ok", call("clearTrimVideoCache", null).get(0));
        assertFalse(trimmed.exists());
        assertTrue(other.exists());
        // A method the plugin does not handle answers notImplemented.
        assertEquals("notImplemented", call("getVideoInfo", null).get(0));
    }
}
