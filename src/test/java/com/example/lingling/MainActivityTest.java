/*
 * Exercises MainActivity's Flutter channels: "lingling/aubio" for the pitch analyzer with its
 * event stream "lingling/aubio_events", "lingling/files" for saving into the downloads folder
 * through the media store, and "lingling/media" for trimming a media file. HostDriver supplies the
 * tone the microphone hears, the answers to permission requests and the media tracks written to
 * files. MediaStoreProvider is registered under the "media" authority before each activity is
 * built, so file calls reach it. Reply and Events record what the handlers send; call idles the
 * main looper once for handlers that answer there, while awaitReply keeps polling for handlers
 * that answer from a worker thread.
 */
package com.example.lingling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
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
import org.robolectric.shadows.ShadowLooper;

import start.HostDriver;
import start.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** What came back for one call: "ok" with its value, an error code, or "notImplemented". */
    static final class Reply implements MethodChannel.Result {
        /**
         * Stays null until the handler answers; the waiting loops stop as soon as it is set.
         */
        String kind;
        Object value;

        @Override
        public void success(Object result) {
            kind = "ok";
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            // An error keeps its code as kind and its message as value, so tests read error
            // messages from value.
            kind = code;
            value = message;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }
    }

    /**
     * Collects stream events in order; an error is recorded as its code among them, and the end of
     * the stream is ignored.
     */
    static final class Events implements EventChannel.EventSink {
        final List<Object> received = new ArrayList<>();

        @Override
        public void success(Object event) {
            received.add(event);
        }

        @Override
        public void error(String code, String message, Object details) {
            received.add(code);
        }

        @Override
        public void endOfStream() {
        }
    }

    @Before
    public void setUp() {
        // Registered under the media store's authority before the activity is built, so the
        // activity's content resolver talks to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // A test may already have destroyed the activity itself, and destroying it twice is
        // avoided.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    /**
     * Idles the main looper once, which is enough for handlers that answer on it directly; a
     * handler that answers later leaves kind null.
     */
    Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        activity.flutterEngine.getDartExecutor().invokeMethod(channel, method, arguments, reply);
        ShadowLooper.idleMainLooper();
        return reply;
    }

    /**
     * Polls for up to about five seconds, 500 rounds of 10 ms, for handlers that answer from a
     * background thread.
     */
    Reply awaitReply(String channel, String method, Object arguments) throws InterruptedException {
        Reply reply = new Reply();
        activity.flutterEngine.getDartExecutor().invokeMethod(channel, method, arguments, reply);
        for (int i = 0; i < 500 && reply.kind == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return reply;
    }

    /**
     * Takes alternating keys and values; an odd count throws at the missing value, and a key that
     * is not a String fails its cast.
     */
    static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void isSupportedAnswersTrue() {
        Reply reply = call("lingling/aubio", "isSupported", null);
        assertEquals(true, reply.value);
        assertEquals("notImplemented", call("lingling/aubio", "unknown", null).kind);

        // onDestroy removes the analyzer's and the recognizer's handlers.
        controller.destroy();
        // After destroy both handlers are gone, so both channels answer notImplemented.
        assertEquals("notImplemented", call("lingling/aubio", "isSupported", null).kind);
        assertEquals("notImplemented", call("lingling/jianpu_native", "prepare", null).kind);
        assertEquals(null, activity.nativeRecognizer);
    }

    @Test
    public void startStreamsPitchOfWhatTheMicrophoneHears() throws Exception {
        // The permission is granted ahead of time, so start answers at once without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HostDriver.tone(440);
        Events events = new Events();
        // The listener is attached before start so that no pitch event is missed.
        activity.flutterEngine.getDartExecutor().listen("lingling/aubio_events", null, events);
        assertEquals("ok", call("lingling/aubio", "start", null).kind);
        // A second start while already running still answers ok.
        assertEquals("ok", call("lingling/aubio", "start", null).kind);
        // Waits up to about three seconds for at least 20 events.
        for (int i = 0; i < 300 && events.received.size() < 20; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Each event is a map; the last one should track the 440 Hz tone within 5 Hz and report a
        // level below 0 dB.
        Map<?, ?> last = (Map<?, ?>) events.received.get(events.received.size() - 1);
        assertEquals(440.0, (Double) last.get("frequencyHz"), 5.0);
        assertTrue((Double) last.get("rmsDb") < 0);
        assertNotNull(last.get("timestampMicros"));
        assertEquals("ok", call("lingling/aubio", "stop", null).kind);
        // stop clears the running flag and drops the AudioRecord.
        assertFalse(activity.analyzer.running);
        assertEquals(null, activity.analyzer.audioRecord);

        // A start right after a stop runs one capture loop, and a stop answers once its loop has ended.
        activity.flutterEngine.getDartExecutor().invokeMethod("lingling/aubio", "start", null, new Reply());
        activity.flutterEngine.getDartExecutor().invokeMethod("lingling/aubio", "stop", null, new Reply());
        call("lingling/aubio", "start", null);
        Thread.sleep(100);
        // Only one thread named lingling-aubio-capture is alive after the quick start, stop, start
        // sequence.
        assertEquals(1, captureLoops());
        call("lingling/aubio", "stop", null);
        // The count is zero right after stop answers, so stop replies only after its capture
        // thread has ended.
        assertEquals(0, captureLoops());
    }

    static long captureLoops() {
        // Counts live threads by the capture thread's name.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().equals("lingling-aubio-capture")).count();
    }

    @Test
    public void startAsksForTheMicrophoneAndADenialAnswersAnError() {
        // Without the permission, start requests it and holds its reply until the request is
        // answered.
        Reply reply = call("lingling/aubio", "start", null);
        assertEquals(2401, shadowOf(activity).getLastRequestedPermission().requestCode);
        HostDriver.answerPermissions(activity, false);
        // A denial turns the pending start into the microphone_permission_denied error.
        assertEquals("microphone_permission_denied", reply.kind);

        HostDriver.tone(440);
        Reply granted = call("lingling/aubio", "start", null);
        // Granting on a later attempt completes that start with ok and leaves the analyzer
        // running.
        HostDriver.answerPermissions(activity, true);
        assertEquals("ok", granted.kind);
        assertTrue(activity.analyzer.running);
    }

    @Test
    public void echoCancellationUsesTheVoiceSourceForOneStart() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HostDriver.tone(440);
        // A value that is not a Boolean leaves echo cancellation off.
        call("lingling/aubio", "setEchoCancellation", args("enabled", "yes"));
        assertFalse(activity.analyzer.useEchoCancel);
        call("lingling/aubio", "setEchoCancellation", args("enabled", true));
        call("lingling/aubio", "start", null);
        // With echo cancellation on, capture uses the voice communication source.
        assertEquals(MediaRecorder.AudioSource.VOICE_COMMUNICATION, activity.analyzer.audioRecord.getAudioSource());
        call("lingling/aubio", "stop", null);
        // stop resets the flag, so it lasts for one start only, and the next capture uses the
        // unprocessed source.
        assertFalse(activity.analyzer.useEchoCancel);
        call("lingling/aubio", "start", null);
        assertEquals(MediaRecorder.AudioSource.UNPROCESSED, activity.analyzer.audioRecord.getAudioSource());
    }

    @Test
    public void sentenceCaptureAnswersThePitchOfEachHop() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Finishing without a capture in progress answers an empty list.
        Reply empty = awaitReply("lingling/aubio", "finishSentenceCapture", null);
        assertEquals(new ArrayList<>(), empty.value);

        HostDriver.tone(220);
        // Pitch is estimated with the yin method for this capture.
        call("lingling/aubio", "setPitchMethod", args("method", "yin"));
        call("lingling/aubio", "start", null);
        call("lingling/aubio", "beginSentenceCapture", null);
        // About 300 ms of audio at 220 Hz are collected before finishing.
        Thread.sleep(300);
        Reply finished = awaitReply("lingling/aubio", "finishSentenceCapture", null);
        List<?> pitches = (List<?>) finished.value;
        // The answer holds one pitch per hop, more than four here; the second-to-last pitch is
        // checked against the tone within 3 Hz.
        assertTrue(pitches.size() > 4);
        assertEquals(220.0, (Double) pitches.get(pitches.size() - 2), 3.0);

        call("lingling/aubio", "beginSentenceCapture", null);
        // Cancelling stops collection and discards the buffers gathered so far.
        call("lingling/aubio", "cancelSentenceCapture", null);
        assertFalse(activity.analyzer.collecting);
        assertTrue(activity.analyzer.collectedBuffers.isEmpty());
    }

    @Test
    public void savedFilesAreFoundAndNumberedWithoutOverwrite() throws Exception {
        // Nothing has been saved yet, so exists answers false.
        assertEquals(false, call("lingling/files", "exists", args("fileName", "a.mid")).value);
        byte[] longer = {1, 2, 3, 4};
        // A save answers the relative path of the file in a fixed folder under Download.
        assertEquals("Download/古琴大师/a.mid", call("lingling/files", "save", args("fileName", "a.mid", "mimeType", "audio/midi", "bytes", longer)).value);
        assertEquals(true, call("lingling/files", "exists", args("fileName", "a.mid")).value);
        // A name already taken gets a counter before the extension, starting at (2) and going up,
        // so earlier saves are never overwritten.
        assertEquals("Download/古琴大师/a(2).mid", call("lingling/files", "save", args("fileName", "a.mid", "mimeType", "audio/midi", "bytes", longer)).value);
        assertEquals("Download/古琴大师/a(3).mid", call("lingling/files", "save", args("fileName", "a.mid", "mimeType", "audio/midi", "bytes", longer)).value);

        byte[] shorter = {9};
        // With overwrite true the existing a.mid is replaced in place; reading it back gives the
        // single new byte instead of the first save's four.
        call("lingling/files", "save", args("fileName", "a.mid", "mimeType", "audio/midi", "bytes", shorter, "overwrite", true));
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(activity.findDownloadUri("a.mid"))) {
            assertEquals(1, in.readAllBytes().length);
        }
        // A name whose only dot is its first character has no extension to keep, so the counter
        // goes after the whole name.
        assertEquals(".mid(2)", activity.uniqueFileName(".mid").substring(0));
        // A blank name and missing bytes are both rejected as invalid_args.
        assertEquals("invalid_args", call("lingling/files", "save", args("fileName", " ", "mimeType", "audio/midi", "bytes", shorter)).kind);
        assertEquals("invalid_args", call("lingling/files", "save", args("fileName", "b.mid", "mimeType", "audio/midi")).kind);

        // Swapping in a provider that creates nothing makes the insert fail, which answers
        // save_failed.
        Robolectric.setupContentProvider(Refusing.class, "media");
        assertEquals("save_failed", call("lingling/files", "save", args("fileName", "c.mid", "mimeType", "audio/midi", "bytes", shorter)).kind);
    }

    /** A media store that finds nothing and creates nothing. */
    public static final class Refusing extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }
    }

    /** The times of the samples of a file's first track whose MIME type starts with mimePrefix, read back in order. */
    public static List<Long> sampleTimes(String path, String mimePrefix) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith(mimePrefix)) {
                extractor.selectTrack(i);
                break;
            }
        }
        List<Long> times = new ArrayList<>();
        // Reads until getSampleTime turns negative at the end of the selected track's data.
        for (; extractor.getSampleTime() >= 0; extractor.advance()) {
            times.add(extractor.getSampleTime());
        }
        extractor.release();
        return times;
    }

    @Test
    public void trimCopiesEveryTrackBetweenStartAndEnd() throws Exception {
        File source = new File(activity.getCacheDir(), "in.mp4");
        // Two 3000 ms tracks, one video and one audio, are written into the same source file.
        HostDriver.track(source.getAbsolutePath(), "video/avc", 3000);
        HostDriver.track(source.getAbsolutePath(), "audio/mp4a-latm", 3000);
        File target = new File(activity.getCacheDir(), "out.mp4");
        Reply reply = awaitReply("lingling/media", "trim", args("sourcePath", source.getAbsolutePath(), "targetPath", target.getAbsolutePath(), "startMs", 1000, "endMs", 2000));
        assertEquals(target.getAbsolutePath(), reply.value);
        // Video frames 30 to 60 of the 30 fps source, from the sync frame at 1000 ms to the one at 2000 ms; audio from
        // its frame at 998.458 ms, the last one at or before 1000 ms, to its last frame before 2000 ms. Both tracks move
        // back by the time of that earliest sample, so they stay in step.
        List<Long> video = sampleTimes(target.getAbsolutePath(), "video/");
        // There are 31 video samples: frames 30 through 60, both ends included.
        assertEquals(31, video.size());
        // The video frame at 1000 ms lands at 1,000,000 − 998,458 = 1,542 µs after the shift.
        assertEquals(1_000_000L - 998_458L, (long) video.get(0));
        // The video frame at 2000 ms lands at 2,000,000 − 998,458 = 1,001,542 µs.
        assertEquals(2_000_000L - 998_458L, (long) video.get(30));
        List<Long> audio = sampleTimes(target.getAbsolutePath(), "audio/");
        assertEquals(44, audio.size());
        // The audio frame at 998.458 ms is the earliest sample, so it lands at zero.
        assertEquals(0L, (long) audio.get(0));
        // From 1500 ms the video starts at its sync frame at 1000 ms, and the audio at its frame at 1486.077 ms.
        awaitReply("lingling/media", "trim", args("sourcePath", source.getAbsolutePath(), "targetPath", target.getAbsolutePath(), "startMs", 1500, "endMs", 2500));
        // Both tracks move back by 1,000,000 µs because the video sync frame is earliest: video
        // lands at zero and audio at 1,486,077 − 1,000,000 = 486,077 µs.
        assertEquals(0L, (long) sampleTimes(target.getAbsolutePath(), "video/").get(0));
        assertEquals(486_077L, (long) sampleTimes(target.getAbsolutePath(), "audio/").get(0));
        // A reversed range writes no sample, and the muxer's failed stop fails the trim.
        assertEquals("trim_failed", awaitReply("lingling/media", "trim", args("sourcePath", source.getAbsolutePath(), "targetPath", target.getAbsolutePath(), "startMs", 2000, "endMs", 1000)).kind);

        File text = new File(activity.getCacheDir(), "in.txt");
        HostDriver.track(text.getAbsolutePath(), "text/vtt", 1000);
        // A file with only a text track has nothing to trim; the error's message, kept as value,
        // is what gets checked.
        Reply none = awaitReply("lingling/media", "trim", args("sourcePath", text.getAbsolutePath(), "targetPath", target.getAbsolutePath(), "startMs", 0, "endMs", 1000));
        assertEquals("没有可裁剪的音视频轨道", none.value);
    }
}
