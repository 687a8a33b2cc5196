/*
 * Captures mono 16-bit microphone audio at 44.1 kHz and runs each block through a native analyzer,
 * turning its float results into maps that are posted to the main thread; it also stores or clears
 * the Flutter event sink as a stream handler. start opens the recorder, optionally with echo
 * cancellation, and then starts a capture thread. captureLoop reads 512-sample blocks while
 * running is true and, while collecting is set, copies them into collectedBuffers under
 * bufferLock. stop tears this down in order: clear collection, stop the recorder, join the thread,
 * release resources and reset native state. analyzeOffline runs the native analyzer over a whole
 * PCM array at once.
 */
package com.example.lingling;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Handler;
import android.os.Looper;

import app.camera.CaptureTask;
import app.media.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

public final class AubioAudioAnalyzer implements EventChannel.StreamHandler {
    public static final int STATUS_OK = 0;
    /**
     * The recorder and every native call get this rate, so native results assume 44.1 kHz input.
     */
    private static final int SAMPLE_RATE = 44_100;

    static {
        // The native methods declared below bind to this library, so a missing library fails when
        // the class loads, before any instance exists.
        System.loadLibrary("lingling_aubio");
    }

    /**
     * Work posted to this handler runs on the main thread, which is where results and events go
     * back to Flutter.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both stop and the capture thread take this lock, so clearing the buffers and appending to
     * them never interleave.
     */
    public final Object bufferLock = new Object();
    public final ArrayList<short[]> collectedBuffers = new ArrayList<>();

    public AudioRecord audioRecord;
    public Thread captureThread;
    public AcousticEchoCanceler echoCanceler;
    public EventChannel.EventSink listener;
    /**
     * These flags are volatile because the caller's thread writes them and the capture thread
     * reads them on every loop pass.
     */
    public volatile boolean running;
    public volatile boolean useEchoCancel;
    public volatile boolean collecting;

    public void start(MethodChannel.Result done) {
        // A second start while already running reports success without opening another recorder.
        if (running) {
            done.success(null);
            return;
        }
        int minBuf = AudioRecord.getMinBufferSize(
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns zero or a negative error code when the device cannot record
        // this format.
        if (minBuf <= 0) {
            done.error("audio_init_failed", "设备不支持所需的单声道录音格式", minBuf);
            return;
        }
        // Echo cancellation needs the voice-communication source; otherwise capture raw input.
        int source = useEchoCancel
                ? MediaRecorder.AudioSource.VOICE_COMMUNICATION
                : MediaRecorder.AudioSource.UNPROCESSED;
        AudioRecord record;
        try {
            record = new AudioRecord(
                    source,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuf, 2048));
        } catch (Throwable unused) {
            // If building with the chosen source throws, one retry uses the default source; any
            // exception from this retry reaches the caller.
            record = new AudioRecord(
                    MediaRecorder.AudioSource.DEFAULT,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuf, 2048));
        }
        // The constructor can return a record that never initialized; releasing it here keeps the
        // microphone from being held.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            done.error("audio_init_failed", "麦克风初始化失败", null);
            return;
        }
        audioRecord = record;
        // The canceler is tied to this recorder's audio session; create may return null, and
        // capture then goes on without it.
        if (useEchoCancel && AcousticEchoCanceler.isAvailable()) {
            echoCanceler = AcousticEchoCanceler.create(record.getAudioSessionId());
            if (echoCanceler != null) {
                echoCanceler.setEnabled(true);
            }
        }
        // running is set before the thread starts so the loop condition holds on its first check.
        running = true;
        record.startRecording();
        done.success(null);
        captureThread = ThreadUtils.startThread("lingling-aubio-capture", new CaptureTask(7, this, record));
    }

    public static void analyzeOffline(AubioAudioAnalyzer analyzer, short[] pcm, MethodChannel.Result done) {
        try {
            // pcm.length serves as the frame count because the audio is mono; both the result and
            // any failure are posted to the main thread.
            float[] result = analyzer.nativeAnalyzeOffline(pcm, pcm.length, SAMPLE_RATE);
            ArrayList<Double> list = new ArrayList<>(result.length);
            for (float v : result) list.add((double) v);
            analyzer.handler.post(new AnalyzerPost(19, done, list));
        } catch (Throwable t) {
            analyzer.handler.post(new OfflinePitchError(done, t, 0));
        }
    }

    public void stop() {
        // Turning collection off under the lock means the capture thread's recheck sees false, so
        // nothing is appended after the clear.
        synchronized (bufferLock) {
            collecting = false;
            collectedBuffers.clear();
        }
        running = false;
        AudioRecord record = audioRecord;
        audioRecord = null;
        if (record != null) {
            try {
                // stop throws IllegalStateException on a record that is not recording; teardown
                // goes on regardless.
                record.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        // The capture thread ends before the record is released and the native state reset, and
        // before a later start can begin another one.
        Thread capture = captureThread;
        captureThread = null;
        if (capture != null) {
            try {
                capture.join();
            } catch (InterruptedException interrupted) {
                // If interrupted, the flag is restored and teardown continues without waiting
                // further.
                Thread.currentThread().interrupt();
            }
        }
        AcousticEchoCanceler canceler = echoCanceler;
        if (canceler != null) {
            canceler.release();
        }
        echoCanceler = null;
        if (record != null) {
            record.release();
        }
        // The echo-cancel option resets, so the next start uses the unprocessed source unless it
        // is set again.
        useEchoCancel = false;
        nativeReset();
    }

    public void setPitchMethod(String method) {
        nativeSetPitchMethod(method);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.listener = events;
    }

    @Override
    public void onCancel(Object arguments) {
        listener = null;
    }

    public static void captureLoop(AubioAudioAnalyzer analyzer, AudioRecord record) {
        // 512 samples at 44,100 Hz is about 11.6 ms of audio per block.
        short[] buffer = new short[512];
        while (analyzer.running) {
            int read = record.read(buffer, 0, buffer.length, AudioRecord.READ_BLOCKING);
            // Zero or negative counts are skipped, and the loop reads again while running stays
            // true.
            if (read <= 0) {
                continue;
            }
            // The unlocked check skips locking in the common case; the recheck inside is needed
            // because stop may clear the flag in between.
            if (analyzer.collecting) {
                synchronized (analyzer.bufferLock) {
                    if (analyzer.collecting) {
                        // Only the samples actually read are copied, because the buffer is reused
                        // on the next pass.
                        analyzer.collectedBuffers.add(Arrays.copyOf(buffer, read));
                    }
                }
            }
            float[] result = analyzer.nativeProcess(buffer, read, SAMPLE_RATE);
            // Results with fewer than four values are dropped; slots 0 to 3 are frequency,
            // confidence, RMS in dB and the onset value.
            if (result.length < 4) {
                continue;
            }
            // An onset value of 1.0 becomes true and 0.0 becomes false.
            boolean onset = result[3] > 0.5f;
            HashMap<String, Object> map = MapsKt.hashMapOf(new Pair[] {
                    new Pair("frequencyHz", (double) result[0]),
                    new Pair("confidence", (double) result[1]),
                    new Pair("rmsDb", (double) result[2]),
                    new Pair("onset", onset),
                    new Pair("timestampMicros", System.nanoTime() / 1_000L)});
            analyzer.handler.post(new AnalyzerPost(20, analyzer, map));
        }
    }

    private native float[] nativeAnalyzeOffline(short[] pcm, int frameCount, int sampleRate);
    private native float[] nativeProcess(short[] pcm, int frameCount, int sampleRate);
    private native void nativeReset();
    private native void nativeSetPitchMethod(String method);
}
