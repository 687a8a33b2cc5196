/*
 * Captures the screen into an MP4 file by pointing a VirtualDisplay from MediaProjection at a
 * MediaRecorder's input surface, and reports progress as maps sent to eventSink. start() acquires
 * a display listener, a camera controller, the projection, the recorder and the virtual display,
 * in that order, then begins 500 ms progress ticks tagged with stopToken. stop(), reached directly
 * or from the max-duration, error and projection-stop listeners, finalizes the file. It calls
 * release(), may move the file into the shared gallery, sends one final event with a result map
 * and then runs onStopped. A nonzero startTimeMs marks a live recording, and stopping keeps stop()
 * from running twice.
 */
package app.recorder;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Surface;

import app.camera.CameraController;
import app.camera.CameraErrorReporter;
import app.camera.EventSink;
import app.camera.MediaRecorderFactory;

import com.lingling.guqin_app_recorder.RecorderForegroundService;

import scanner.DisplayListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.jvm.functions.Function0;

public final class ScreenRecorder {

    /**
     * Tags every tick posted on the handler, so removeCallbacksAndMessages(stopToken) cancels
     * pending ticks.
     */
    public static final Object stopToken = new Object();
    public final Activity activity;
    public final RecorderConfig config;

    public final EventSink eventSink;
    public final Function0 onStopped;
    /**
     * Main-looper handler. It carries the progress ticks, the display listener, the projection
     * callback and the virtual display callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public MediaProjection projection;
    public VirtualDisplay virtualDisplay;
    public MediaRecorder mediaRecorder;
    public DisplayListener displayListener;
    public CameraController camera;
    public File outputFile;
    /**
     * width and height start from the config. start() replaces them with orientation-adjusted
     * values, which are also reported in the result map.
     */
    public int width;
    public int height;
    public int rotation;
    /**
     * elapsedRealtime at which MediaRecorder.start() returned. It stays 0 until then, and
     * release() sets it back to 0.
     */
    public long startTimeMs;
    /**
     * Set by the first stop() that gets past its guard. From then on isRecording() returns false.
     */
    public boolean stopping;
    /**
     * Total paused time, which elapsedMs() subtracts.
     */
    public long pausedMs;
    /** When the current pause began, or 0 while not paused. */
    public long pauseStartMs;

    public ScreenRecorder(Activity activity, RecorderConfig config, EventSink eventSink, Function0 onStopped) {
        this.config = config;
        this.activity = activity;
        this.eventSink = eventSink;
        this.onStopped = onStopped;
        this.width = config.width;
        this.height = config.height;
    }

    /**
     * Recording time in ms: end (pauseStartMs, or now while it is 0) minus startTimeMs minus
     * pausedMs, capped at maxDurationMs when set, else at Integer.MAX_VALUE. Example: start
     * 10,000, now 70,000, paused 5,000 gives 55,000; with maxDurationMs 30,000 it returns 30,000.
     */
    public final int elapsedMs() {
        long elapsed = (pauseStartMs <= 0L ? SystemClock.elapsedRealtime() : pauseStartMs) - startTimeMs - pausedMs;
        int maxDurationMs = config.maxDurationMs;
        if (maxDurationMs > 0) {
            long max = maxDurationMs;
            return (int) (elapsed > max ? max : elapsed);
        }
        return (int) (elapsed > Integer.MAX_VALUE ? Integer.MAX_VALUE : elapsed);
    }

    /**
     * True only after start() has set startTimeMs and before stop() has begun.
     */
    public final boolean isRecording() {
        return (startTimeMs > 0L) && !this.stopping;
    }

    /**
     * Every field is null-checked, so this also works after a partial start. Each step swallows
     * its own exception so one failing release does not skip the rest. deleteOutput deletes the output file.
     */
    public final void release(boolean deleteOutput) {
        // Cancels pending progress ticks first, so none runs against half-released state.
        this.handler.removeCallbacksAndMessages(stopToken);
        try {
            VirtualDisplay virtualDisplay = this.virtualDisplay;
            if (virtualDisplay != null) {
                // The virtual display draws into the recorder's surface, so it is released before
                // the recorder.
                virtualDisplay.release();
            }
        } catch (Exception unused) {
        }
        this.virtualDisplay = null;
        try {
            MediaRecorder mediaRecorder = this.mediaRecorder;
            if (mediaRecorder != null) {
                // reset() returns the recorder to its idle state before release() frees its native
                // resources.
                mediaRecorder.reset();
            }
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
        } catch (Exception unused) {
        }
        this.mediaRecorder = null;
        try {
            MediaProjection mediaProjection = this.projection;
            if (mediaProjection != null) {
                // This fires ProjectionStopListener.onStop. When release runs inside stop(),
                // stopping is already true, so that callback does nothing.
                mediaProjection.stop();
            }
        } catch (Exception unused) {
        }
        this.projection = null;
        CameraController camera = this.camera;
        if (camera != null) {
            camera.closeCamera();
        }
        this.camera = null;
        DisplayListener displayListener = this.displayListener;
        if (displayListener != null) {
            // Unregisters the listener that start() registered on the main handler.
            this.activity.getSystemService(DisplayManager.class).unregisterDisplayListener(displayListener);
        }
        this.displayListener = null;
        Activity activity = this.activity;
        // Stops the foreground service on every release path.
        activity.stopService(new Intent(activity, RecorderForegroundService.class));
        // outputFile is not cleared here. stop() captures it before calling release and still
        // needs it afterwards.
        if (deleteOutput && this.outputFile != null) {
            this.outputFile.delete();
        }
        // Zeroing these makes isRecording() false and clears the pause bookkeeping for the next
        // start.
        this.startTimeMs = 0L;
        this.pauseStartMs = 0L;
        this.pausedMs = 0L;
    }

    public final void start(Intent intent, int resultCode) throws IOException {
        Activity activity = this.activity;
        // Stored for later use; the width and height decision below also reads the configuration's
        // orientation.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        this.rotation = rotation;
        // Landscape if the display is rotated 90 or 270 degrees, or if the resource configuration
        // reports landscape.
        boolean landscape = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 || activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        RecorderConfig config = this.config;
        // Example: with a 720x1280 config, landscape gives 1280x720 and portrait gives 720x1280,
        // whatever order the config gives its sides in.
        int longSide = Math.max(config.width, config.height);
        int shortSide = Math.min(config.width, config.height);
        this.width = landscape ? longSide : shortSide;
        this.height = landscape ? shortSide : longSide;
        DisplayManager displayManager = activity.getSystemService(DisplayManager.class);
        DisplayListener displayListener = new DisplayListener(1, this);
        // Registered on the main handler and kept in a field so release() can unregister it.
        displayManager.registerDisplayListener(displayListener, this.handler);
        this.displayListener = displayListener;
        // The controller is stored whether or not the overlay is enabled, so release() always
        // closes it. Its preview task only runs on the UI thread when the overlay is on.
        CameraController controller = new CameraController(activity, this.config, new CameraErrorReporter(15, this));
        if (config.cameraOverlay.enabled) {
            activity.runOnUiThread(new CameraPreviewTask(controller, 0));
        }
        this.camera = controller;
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // resultCode and intent come from the screen-capture permission result. A null projection
        // throws, and RecordingStarter then releases everything acquired so far.
        MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, intent);
        if (mediaProjection == null) {
            throw new IllegalStateException("Failed to create media projection");
        }
        ProjectionStopListener callback = new ProjectionStopListener(this);
        Handler handler = this.handler;
        // Registered before the projection is stored, so onStop from the start arrives on the main
        // handler.
        mediaProjection.registerCallback(callback, handler);
        this.projection = mediaProjection;
        // App-specific external Movies directory. The mkdirs() result is ignored, so an existing
        // directory is fine.
        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "guqin_recorder");
        dir.mkdirs();
        // The timestamp has one-second resolution, so two starts within the same second produce
        // the same file name.
        this.outputFile = new File(dir, "guqin_record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
        // On Android 12 (S) and later the recorder comes from a factory that takes the activity;
        // older versions use the no-argument constructor.
        MediaRecorder mediaRecorder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? MediaRecorderFactory.create(activity) : new MediaRecorder();
        // Held from the start, so release() frees it when a configuration call or prepare() throws.
        this.mediaRecorder = mediaRecorder;
        AudioConfig audioConfig = config.audio;
        // MediaRecorder requires its sources to be set before setOutputFormat, and the encoders
        // and sizes after it, so this order must be kept.
        if (audioConfig.enableMicrophone) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(this.outputFile.getAbsolutePath());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(this.width, this.height);
        mediaRecorder.setVideoFrameRate(config.fps);
        mediaRecorder.setVideoEncodingBitRate(config.videoBitrate);
        if (audioConfig.enableMicrophone) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(audioConfig.sampleRate);
            mediaRecorder.setAudioChannels(audioConfig.channels);
            mediaRecorder.setAudioEncodingBitRate(config.audioBitrate);
        }
        // A positive maxDurationMs makes the recorder report MAX_DURATION_REACHED, which
        // MaxDurationListener turns into stop("maxDuration"). Zero or negative means no limit.
        int maxDurationMs = config.maxDurationMs;
        if (maxDurationMs > 0) {
            mediaRecorder.setMaxDuration(maxDurationMs);
        }
        // No rotation metadata is written, because the frame size was already chosen to match the
        // current orientation.
        mediaRecorder.setOrientationHint(0);
        // getSurface() on a SURFACE video source is only valid after prepare(), so this must come
        // before createVirtualDisplay.
        mediaRecorder.prepare();
        mediaRecorder.setOnInfoListener(new MaxDurationListener(this));
        mediaRecorder.setOnErrorListener(new ErrorListener(this));
        int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
        // The display mirrors at the recorder's width and height with the activity's density, and
        // renders straight into the recorder's input surface.
        this.virtualDisplay = mediaProjection.createVirtualDisplay("GuqinAppRecorder", this.width, this.height, densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, handler);
        // startTimeMs is set only after start() returns, so if start() throws, isRecording() stays
        // false and stop() does nothing.
        mediaRecorder.start();
        this.startTimeMs = SystemClock.elapsedRealtime();
        this.eventSink.send(MapsKt.mapOf(new Pair[]{new Pair("type", "started"), new Pair("elapsedMs", Integer.valueOf(0))}));
        // The first tick runs 500 ms of uptime later. Each tick schedules the next one with the
        // same token.
        handler.postAtTime(this::tickProgress, stopToken, SystemClock.uptimeMillis() + 500);
    }

    /**
     * The 500 ms tick: a progress event while recording, then the next tick, tagged like the first.
     */
    public final void tickProgress() {
        // The chain ends by itself once recording stops, and stop() also cancels any tick still
        // pending.
        if (isRecording()) {
            this.eventSink.send(MapsKt.mapOf(new Pair[]{new Pair("type", "progress"), new Pair("elapsedMs", Integer.valueOf(elapsedMs()))}));
            this.handler.postAtTime(this::tickProgress, stopToken, SystemClock.uptimeMillis() + 500);
        }
    }

    public final Map stop(String reason) {
        String message;
        Map map;
        // Guards against a second trigger. For example, an error arriving after max duration
        // already stopped the recording returns null and sends no event.
        if (this.stopping || this.startTimeMs == 0) {
            return null;
        }
        this.stopping = true;
        this.handler.removeCallbacksAndMessages(stopToken);
        // Read before release() zeroes startTimeMs, which would otherwise distort the value.
        int elapsedMs = elapsedMs();
        Exception stopError;
        try {
            MediaRecorder mediaRecorder = this.mediaRecorder;
            if (mediaRecorder != null) {
                // MediaRecorder.stop() throws a RuntimeException when no valid media was captured.
                // That error marks the file for deletion and suppresses the result map.
                mediaRecorder.stop();
            }
            stopError = null;
        } catch (Exception e) {
            stopError = e;
        }
        File file = this.outputFile;
        release(stopError != null);
        Triple<String, String, Long> galleryEntry = null;
        RecorderConfig config = this.config;
        // The gallery copy needs Android 10 (Q) or later, which added the relative_path and
        // is_pending columns.
        if (config.saveToGallery && stopError == null && file != null && file.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Move the recording into the shared Movies collection; any failure leaves it in app storage.
            try {
                ContentResolver contentResolver = this.activity.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", file.getName());
                contentValues.put("mime_type", "video/mp4");
                contentValues.put("relative_path", Environment.DIRECTORY_MOVIES + "/ExampleStudio");
                contentValues.put("is_pending", 1);
                Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri != null) {
                    OutputStream outputStream = contentResolver.openOutputStream(uri);
                    if (outputStream != null) {
                        try {
                            FileInputStream fileInputStream = new FileInputStream(file);
                            try {
                                // The closeFinally calls close each stream while keeping the first
                                // exception, the same effect as Kotlin's use block.
                                ByteStreamsKt.copyTo(fileInputStream, outputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                            } catch (Throwable e) {
                                CloseableKt.closeFinally(fileInputStream, e);
                                throw e;
                            }
                            fileInputStream.close();
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(outputStream, e);
                            throw e;
                        }
                        outputStream.close();
                        contentValues.clear();
                        contentValues.put("is_pending", 0);
                        contentResolver.update(uri, contentValues, null, null);
                        // The length is read before the delete, because it is reported as
                        // sizeBytes afterwards.
                        long length = file.length();
                        // The gallery entry counts only if the local file was deleted. Otherwise
                        // the gallery row is removed, so exactly one copy remains.
                        if (file.delete()) {
                            String galleryPath = Environment.DIRECTORY_MOVIES + "/ExampleStudio" + "/" + file.getName();
                            galleryEntry = new Triple<>(uri.toString(), galleryPath, length);
                        } else {
                            contentResolver.delete(uri, null, null);
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
        // Null when stop() failed, when there is no file, or when neither a gallery entry nor a
        // local file exists.
        if (stopError != null || file == null || (galleryEntry == null && !file.exists())) {
            map = null;
        } else {
            // filePath is the gallery-relative path when a gallery entry was made, otherwise the
            // absolute local path.
            Pair pair = new Pair("filePath", (galleryEntry == null || galleryEntry.getSecond() == null) ? file.getAbsolutePath() : galleryEntry.getSecond());
            Pair pair2 = new Pair("galleryUri", galleryEntry != null ? galleryEntry.getFirst() : null);
            Pair pair3 = new Pair("galleryPath", galleryEntry != null ? galleryEntry.getSecond() : null);
            Pair pair4 = new Pair("durationMs", Integer.valueOf(elapsedMs));
            Pair pair5 = new Pair("width", Integer.valueOf(this.width));
            Pair pair6 = new Pair("height", Integer.valueOf(this.height));
            Pair pair7 = new Pair("fps", Integer.valueOf(config.fps));
            Pair pair8 = new Pair("sizeBytes", Long.valueOf(galleryEntry != null ? galleryEntry.getThird() : file.length()));
            Pair pair9 = new Pair("videoCodec", "h264");
            String audioCodec = config.audio.enableMicrophone ? "aac" : "none";
            map = MapsKt.mapOf(new Pair[]{pair, pair2, pair3, pair4, pair5, pair6, pair7, pair8, pair9, new Pair("audioCodec", audioCodec)});
        }
        String type = "stopped";
        // The message defaults to the stop error's text, which is null when stop() succeeded. Some
        // reasons override it.
        message = stopError != null ? stopError.getMessage() : null;
        // Reasons not listed, such as "maxDuration", keep type "stopped". For example,
        // "appInactive" gives type "appInactiveStopped" with a fixed message.
        switch (reason) {
            case "orientationChanged":
                message = "Screen orientation changed; recording stopped";
                break;
            case "cancelled":
                type = "cancelled";
                break;
            case "appInactive":
                message = "App left foreground; recording stopped";
                type = "appInactiveStopped";
                break;
            case "error":
                type = "error";
                break;
        }
        // The final event always carries the result map, which is null when no usable file was
        // produced.
        this.eventSink.send(MapsKt.mapOf(new Pair[]{new Pair("type", type), new Pair("elapsedMs", Integer.valueOf(elapsedMs)), new Pair("message", message), new Pair("result", map)}));
        // onStopped runs only after the final event has been sent.
        this.onStopped.invoke();
        return map;
    }
}
