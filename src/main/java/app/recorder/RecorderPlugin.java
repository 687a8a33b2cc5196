/*
 * Bridges a Flutter app to Android screen recording. Method-channel calls are dispatched in
 * onMethodCall, events flow back through the event channel via emitEvent, and the activity,
 * permission and lifecycle callbacks drive the asynchronous start. A start or prepare first asks
 * for any missing camera and microphone permissions, then for screen-capture consent.
 * onActivityResult then either caches that consent for a later start or hands it to a
 * ScreenRecorder launched through the foreground service. Pending results, configs and flags in
 * fields carry state across these round trips, so each request must finish or fail before another
 * begins. The class also runs a standalone camera preview and delegates merging and range export
 * to VideoMerger.
 */
package app.recorder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import camera.CameraPreviewSession;

import com.lingling.guqin_app_recorder.RecorderForegroundService;

import helpers.CameraOverlayParser;
import helpers.RecorderConfigParser;
import app.media.VideoMerger;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.EventChannel.EventSink;
import io.flutter.plugin.common.EventChannel.StreamHandler;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;
import io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class RecorderPlugin implements
    FlutterPlugin,
    MethodCallHandler,
    StreamHandler,
    ActivityAware,
    ActivityResultListener,
    RequestPermissionsResultListener,
    Application.ActivityLifecycleCallbacks {

  /**
   * These request codes tag this plugin's projection, recording-permission and camera-permission
   * requests. The shared result callbacks use them to recognise their own replies and return false
   * for any other code.
   */
  private static final int PROJECTION_REQUEST_CODE = 7412;
  private static final int PERMISSION_REQUEST_CODE = 7413;
  private static final int CAMERA_PERMISSION_REQUEST_CODE = 7414;

  public MethodChannel methodChannel;
  public EventChannel eventChannel;
  /**
   * Set while Dart listens on the event channel and null otherwise; emitEvent drops events while
   * it is null.
   */
  @Nullable
  public EventSink eventSink;
  @Nullable
  public Context appContext;
  @Nullable
  public Activity activity;
  @Nullable
  public ActivityPluginBinding activityBinding;
  /**
   * The active or most recent recording. It is cleared through the callback handed to each
   * ScreenRecorder and on engine detach.
   */
  @Nullable
  public ScreenRecorder recordingSession;
  /**
   * Non-null from the moment a preview is requested until it is stopped; isCameraPreviewing
   * reports only this.
   */
  @Nullable
  public CameraPreviewSession cameraPreview;

  /**
   * Results and inputs held across the permission and screen-capture round trips. A non-null
   * pendingStartResult or pendingPrepareResult marks a start or prepare in flight.
   */
  @Nullable
  public MethodChannel.Result pendingStartResult;
  @Nullable
  public MethodChannel.Result pendingPrepareResult;
  @Nullable
  public MethodChannel.Result pendingPreviewResult;
  @Nullable
  public RecorderConfig pendingConfig;
  @Nullable
  public CameraOverlayConfig pendingPreviewConfig;
  /**
   * Consent cached by a prepare call, then consumed and cleared by the next startRecording.
   */
  @Nullable
  public Intent pendingProjectionIntent;
  @Nullable
  public Integer pendingRequestCode;
  @Nullable
  public String pendingAction;
  /**
   * Both flags make onActivityPaused ignore pauses: one while the consent screen is pending, the
   * other while a start is handed to the foreground service.
   */
  public boolean awaitingProjection;
  public boolean sessionStarted;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    // Both channels, with this plugin as their handler, and application-wide activity lifecycle
    // callbacks are registered here; onDetachedFromEngine undoes each.
    appContext = binding.getApplicationContext();
    methodChannel = new MethodChannel(binding.getBinaryMessenger(), "guqin_app_recorder/methods");
    methodChannel.setMethodCallHandler(this);
    eventChannel = new EventChannel(binding.getBinaryMessenger(), "guqin_app_recorder/events");
    eventChannel.setStreamHandler(this);
    ((Application) appContext).registerActivityLifecycleCallbacks(this);
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Any preview and any recording are stopped, the recording with reason appInactive, before the
    // handlers are cleared.
    if (cameraPreview != null) {
      cameraPreview.stop();
    }
    cameraPreview = null;
    if (recordingSession != null) {
      recordingSession.stop("appInactive");
    }
    recordingSession = null;
    methodChannel.setMethodCallHandler(null);
    eventChannel.setStreamHandler(null);
    ((Application) appContext).unregisterActivityLifecycleCallbacks(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    // Each branch either answers result once or hands it to a helper that keeps it until
    // permissions or consent resolve. Unknown method names get notImplemented.
    switch (call.method) {
      case "initialize":
        result.success(null);
        return;
      case "isSupported":
        result.success(true);
        return;
      case "isRecording":
        result.success(recordingSession != null && recordingSession.isRecording());
        return;
      case "isCameraPreviewing":
        result.success(cameraPreview != null);
        return;
      case "startRecording":
        startRecording(asMap(call.arguments), result);
        return;
      case "prepareRecording":
        prepareRecording(asMap(call.arguments), result);
        return;
      case "startCameraPreview":
        startCameraPreview(asMap(call.arguments), result);
        return;
      case "pauseRecording":
        ScreenRecorder pausing = recordingSession;
        // pauseStartMs of zero or less means not paused, so a second pause is a no-op that still
        // reports success.
        if (pausing != null && pausing.isRecording() && pausing.pauseStartMs <= 0L) {
          // Cancels every pending callback tagged with stopToken, which stops the progress ticks
          // while paused; resume reposts tickProgress under the same token.
          pausing.handler.removeCallbacksAndMessages(ScreenRecorder.stopToken);
          MediaRecorder pausedRecorder = pausing.mediaRecorder;
          if (pausedRecorder != null) {
            pausedRecorder.pause();
          }
          // Marks the pause start on the elapsedRealtime clock; resume subtracts it to grow
          // pausedMs.
          pausing.pauseStartMs = SystemClock.elapsedRealtime();
          pausing.eventSink.send(MapsKt.mapOf(
              new Pair<String, Object>("type", "paused"),
              new Pair<String, Object>("elapsedMs", pausing.elapsedMs())));
        }
        result.success(null);
        return;
      case "resumeRecording":
        ScreenRecorder resuming = recordingSession;
        // Example: paused at 10000, resumed at 13500, with 2000 already paused, gives
        // pausedMs 5500.
        if (resuming != null && resuming.isRecording() && resuming.pauseStartMs > 0L) {
          // Add the time spent paused to the total paused duration.
          resuming.pausedMs =
              SystemClock.elapsedRealtime() - resuming.pauseStartMs + resuming.pausedMs;
          resuming.pauseStartMs = 0L;
          MediaRecorder resumedRecorder = resuming.mediaRecorder;
          if (resumedRecorder != null) {
            resumedRecorder.resume();
          }
          resuming.eventSink.send(MapsKt.mapOf(
              new Pair<String, Object>("type", "progress"),
              new Pair<String, Object>("elapsedMs", resuming.elapsedMs())));
          // Progress ticking restarts half a second later, tagged with stopToken so that a later
          // pause can cancel it again.
          resuming.handler.postAtTime(
              resuming::tickProgress, ScreenRecorder.stopToken, SystemClock.uptimeMillis() + 500);
        }
        result.success(null);
        return;
      case "stopRecording":
        Map<?, ?> arguments = asMap(call.arguments);
        // Missing arguments or a non-string reason fall back to "user". With no session, the call
        // succeeds with null.
        Object reason = arguments == null ? null : arguments.get("reason");
        String stopReason = reason instanceof String ? (String) reason : "user";
        result.success(recordingSession == null ? null : recordingSession.stop(stopReason));
        return;
      case "stopCameraPreview":
        if (cameraPreview != null) {
          cameraPreview.stop();
        }
        cameraPreview = null;
        result.success(null);
        return;
      case "concatenateRecordings":
        Map<?, ?> concatArgs = asMap(call.arguments);
        // The activity is checked before the arguments are parsed, so an unavailable activity is
        // reported even when the arguments are also bad.
        Activity concatActivity = activity;
        if (concatActivity == null) {
          result.error("activity_unavailable", "Activity is unavailable for merging recordings", null);
          return;
        }

        // Non-string entries are skipped silently, and a missing or non-list value leaves paths
        // empty.
        Object pathsObj = concatArgs == null ? null : concatArgs.get("paths");
        List<String> paths = new ArrayList<>();
        if (pathsObj instanceof List) {
          for (Object o : (List<?>) pathsObj) {
            if (o instanceof String) {
              paths.add((String) o);
            }
          }
        }
        Object deleteObj = concatArgs == null ? null : concatArgs.get("deleteSources");
        // Defaults to false unless an explicit Boolean is sent.
        boolean deleteSources = deleteObj instanceof Boolean ? (Boolean) deleteObj : false;

        // Any exception from the merge is reported as concat_failed, with its message when it has
        // one.
        try {
          Map<String, Object> resultMetadata = VideoMerger.mergeVideos(concatActivity, paths, deleteSources);
          result.success(resultMetadata);
        } catch (Exception e) {
          String msg = e.getMessage();
          result.error("concat_failed", msg != null ? msg : "Failed to merge recording segments", null);
        }
        return;
      case "exportRecordingRanges":
        Map<?, ?> rangeArgs = asMap(call.arguments);
        Activity rangeActivity = activity;
        if (rangeActivity == null) {
          result.error("activity_unavailable", "Activity is unavailable for exporting recordings", null);
          return;
        }
        Object sourcePathObj = rangeArgs == null ? null : rangeArgs.get("sourcePath");
        String sourcePath = sourcePathObj instanceof String ? (String) sourcePathObj : null;
        Object rangesObj = rangeArgs == null ? null : rangeArgs.get("ranges");
        // Entries that are not maps, or that lack numeric startMs and endMs, are dropped. Values
        // are truncated to int, so 1500.7 becomes 1500.
        List<Pair<Integer, Integer>> ranges = new ArrayList<>();
        if (rangesObj instanceof List) {
          for (Object rObj : (List<?>) rangesObj) {
            if (rObj instanceof Map) {
              Map<?, ?> r = (Map<?, ?>) rObj;
              Object startMs = r.get("startMs");
              Object endMs = r.get("endMs");
              if (startMs instanceof Number && endMs instanceof Number) {
                ranges.add(new Pair<>(((Number) startMs).intValue(), ((Number) endMs).intValue()));
              }
            }
          }
        }
        Object deleteSourceObj = rangeArgs == null ? null : rangeArgs.get("deleteSource");
        boolean deleteSource = deleteSourceObj instanceof Boolean ? (Boolean) deleteSourceObj : false;
        Object saveToGalleryObj = rangeArgs == null ? null : rangeArgs.get("saveToGallery");
        boolean exportToGallery = saveToGalleryObj instanceof Boolean ? (Boolean) saveToGalleryObj : false;

        // The path is checked only after all arguments are parsed; a missing or non-string path
        // fails as missing_source.
        if (sourcePath == null) {
          result.error("missing_source", "Missing source recording path", null);
          return;
        }

        // Any exception from cutting or merging is reported as range_export_failed, with its
        // message when it has one.
        try {
          Map<String, Object> exportResult = VideoMerger.cutAndMerge(
              rangeActivity, sourcePath, ranges, deleteSource, exportToGallery);
          result.success(exportResult);
        } catch (Exception e) {
          String msg = e.getMessage();
          result.error("range_export_failed", msg != null ? msg : "Failed to export recording ranges", null);
        }
        return;
      default:
        result.notImplemented();
        return;
    }
  }

  @Nullable
  private static Map<?, ?> asMap(@Nullable Object arguments) {
    // Returns null for anything but a map, so callers treat absent and malformed arguments the
    // same way.
    return arguments instanceof Map ? (Map<?, ?>) arguments : null;
  }

  private void prepareRecording(@Nullable Map<?, ?> arguments, MethodChannel.Result result) {
    Activity targetActivity = activity;
    if (targetActivity == null) {
      result.error("activity_unavailable", "Activity is unavailable for recording", null);
      return;
    }
    // Rejects the call while a session records or while any start or prepare still awaits
    // permissions or consent.
    if ((recordingSession != null && recordingSession.isRecording())
        || pendingStartResult != null || pendingPrepareResult != null) {
      result.error("already_recording", "Recording is already running or preparing", null);
      return;
    }
    // Consent cached by an earlier prepare is reused, so a second prepare succeeds without
    // prompting again.
    if (pendingProjectionIntent != null) {
      result.success(null);
      return;
    }

    // The config and result are stored before any prompt because the permission and projection
    // callbacks finish this call. When no permission is missing, the consent screen is requested
    // straight away.
    pendingConfig = RecorderConfigParser.parse(arguments);
    pendingPrepareResult = result;
    List<String> permissions = missingPermissions(pendingConfig, targetActivity);
    if (!permissions.isEmpty()) {
      targetActivity.requestPermissions(permissions.toArray(new String[0]), PERMISSION_REQUEST_CODE);
      return;
    }
    requestProjection("prepare");
  }

  private void startRecording(@Nullable Map<?, ?> arguments, MethodChannel.Result result) {
    Activity targetActivity = activity;
    if (targetActivity == null) {
      result.error("activity_unavailable", "Activity is unavailable for recording", null);
      return;
    }
    // Only an in-flight start blocks this call; a pending prepare does not.
    if ((recordingSession != null && recordingSession.isRecording()) || pendingStartResult != null) {
      result.error("already_recording", "Recording is already running", null);
      return;
    }

    RecorderConfig config = RecorderConfigParser.parse(arguments);
    // When prepareRecording has cached consent, the cached pair is consumed and cleared so it is
    // used only once. Recording then starts with no prompt and without touching the pending
    // fields.
    if (pendingRequestCode != null && pendingProjectionIntent != null) {
      int requestCode = pendingRequestCode;
      Intent projectionIntent = pendingProjectionIntent;
      pendingRequestCode = null;
      pendingProjectionIntent = null;
      startRecording(targetActivity, config, requestCode, projectionIntent, result);
      return;
    }
    // Otherwise this follows the same permission-then-consent path as prepare, with action start.
    pendingConfig = config;
    pendingStartResult = result;
    List<String> permissions = missingPermissions(pendingConfig, targetActivity);
    if (!permissions.isEmpty()) {
      targetActivity.requestPermissions(permissions.toArray(new String[0]), PERMISSION_REQUEST_CODE);
      return;
    }
    requestProjection("start");
  }

  private void startCameraPreview(@Nullable Map<?, ?> arguments, MethodChannel.Result result) {
    Activity targetActivity = activity;
    if (targetActivity == null) {
      result.error("activity_unavailable", "Activity is unavailable for camera preview", null);
      return;
    }
    // A preview that is already running is treated as success rather than as an error.
    if (cameraPreview != null) {
      result.success(null);
      return;
    }

    CameraOverlayConfig overlayConfig = CameraOverlayParser.parse(arguments);
    boolean granted = targetActivity.checkSelfPermission(android.Manifest.permission.CAMERA)
        == PackageManager.PERMISSION_GRANTED;
    // Without camera permission, the config and result wait in pending fields until
    // onRequestPermissionsResult resumes them.
    if (!granted) {
      pendingPreviewConfig = overlayConfig;
      pendingPreviewResult = result;
      targetActivity.requestPermissions(
          new String[] {android.Manifest.permission.CAMERA},
          CAMERA_PERMISSION_REQUEST_CODE
      );
      return;
    }

    startCameraPreview(overlayConfig, result);
  }

  public void startCameraPreview(
      @NonNull CameraOverlayConfig overlayConfig,
      @Nullable MethodChannel.Result result
  ) {
    Activity targetActivity = activity;
    if (targetActivity == null) {
      if (result != null) {
        result.error("activity_unavailable", "Activity is unavailable for camera preview", null);
      }
      return;
    }

    // Copies the requested overlay but forces enabled to true.
    CameraOverlayConfig config = new CameraOverlayConfig(
        true,
        overlayConfig.facing,
        overlayConfig.position,
        overlayConfig.width,
        overlayConfig.height,
        overlayConfig.marginRight,
        overlayConfig.marginBottom,
        overlayConfig.cornerRadius,
        overlayConfig.mirror);
    // The preview uses a fixed config: 1280x720 at 30 fps with set bit rates and audio values.
    // Only the overlay comes from the caller.
    RecorderConfig previewConfig = new RecorderConfig(
        1280,
        720,
        30,
        2_500_000,
        128_000,
        0,
        true,
        true,
        config,
        new AudioConfig(44_100, 1, true));
    CameraPreviewSession session = new CameraPreviewSession(
        targetActivity,
        previewConfig,
        this::emitEvent);
    // The session starts on the UI thread, but cameraPreview is set and success is returned at
    // once, before start has run.
    targetActivity.runOnUiThread(session::start);
    cameraPreview = session;
    if (result != null) {
      result.success(null);
    }
  }

  public void startRecording(
      Activity targetActivity,
      RecorderConfig config,
      int requestCode,
      Intent data,
      MethodChannel.Result result
  ) {
    // sessionStarted stays true until the start callback runs. This keeps onActivityPaused from
    // stopping the session while the foreground service starts it.
    sessionStarted = true;
    // The recorder reports through emitEvent and clears recordingSession via its last callback. It
    // is stored before the service starts so that isRecording and stop can reach it.
    ScreenRecorder recorder = new ScreenRecorder(
        targetActivity,
        config,
        this::emitEvent,
        () -> recordingSession = null);
    recordingSession = recorder;
    // RecordingStarter carries the recorder and the projection code and intent into the foreground
    // service. Its callback returns on the UI thread, clears the pending start state, and answers
    // result with the metadata or a start_failed error.
    RecorderForegroundService.start(
        targetActivity,
        new RecordingStarter(
            (metadata, error) -> targetActivity.runOnUiThread(() -> {
              sessionStarted = false;
              pendingStartResult = null;
              pendingConfig = null;
              if (error != null) {
                result.error("start_failed", error, null);
              } else {
                result.success(metadata);
              }
            }),
            recorder,
            requestCode,
            data));
  }

  public void requestProjection(String action) {
    Activity targetActivity = activity;
    if (targetActivity == null) {
      failPending("activity_unavailable", "Activity is unavailable for recording");
      return;
    }
    // pendingAction tells onActivityResult whether to cache the consent or to start recording.
    pendingAction = action;
    awaitingProjection = true;
    MediaProjectionManager manager = (MediaProjectionManager) targetActivity.getSystemService(
        Context.MEDIA_PROJECTION_SERVICE);
    targetActivity.startActivityForResult(manager.createScreenCaptureIntent(), PROJECTION_REQUEST_CODE);
  }

  public void failPending(String code, String message) {
    // Fails whichever of start and prepare is waiting and clears both, along with the config; the
    // preview and any cached consent are untouched.
    if (pendingStartResult != null) {
      pendingStartResult.error(code, message, null);
    }
    if (pendingPrepareResult != null) {
      pendingPrepareResult.error(code, message, null);
    }
    pendingStartResult = null;
    pendingPrepareResult = null;
    pendingConfig = null;
  }

  @Override
  public void onListen(Object arguments, EventSink events) {
    // Only one listener is tracked, and a new listen replaces the previous sink.
    eventSink = events;
  }

  @Override
  public void onCancel(Object arguments) {
    eventSink = null;
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    // Both listeners are added on each attach, including the reattach after a configuration
    // change; the detach methods remove them.
    activityBinding = binding;
    activity = binding.getActivity();
    binding.addActivityResultListener(this);
    binding.addRequestPermissionsResultListener(this);
  }

  @Override
  public boolean onRequestPermissionsResult(
      int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults
  ) {
    if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
      MethodChannel.Result result = pendingPreviewResult;
      CameraOverlayConfig overlayConfig = pendingPreviewConfig;
      pendingPreviewResult = null;
      pendingPreviewConfig = null;
      // An empty grant array, which Android returns when the request is interrupted, counts as a
      // denial.
      if (grantResults.length == 0) {
        if (result != null) {
          result.error("permission_denied", "Camera permission is required for preview", null);
        }
        return true;
      }
      boolean granted = true;
      for (int grantResult : grantResults) {
        if (grantResult != PackageManager.PERMISSION_GRANTED) {
          granted = false;
          break;
        }
      }
      // Starting also needs the pending config; if it is gone, the caller gets permission_denied.
      if (granted && overlayConfig != null) {
        startCameraPreview(overlayConfig, result);
      } else if (result != null) {
        result.error("permission_denied", "Camera permission is required for preview", null);
      }
      return true;
    }
    if (requestCode != PERMISSION_REQUEST_CODE) {
      return false;
    }
    // Here too an empty array is a denial, and every requested permission must be granted.
    boolean granted = grantResults.length != 0;
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        granted = false;
        break;
      }
    }
    if (!granted) {
      failPending(
          "permission_denied",
          "Camera and microphone permissions are required for recording");
      return true;
    }
    // Continues to the consent screen for whichever call is waiting, choosing prepare when one is
    // pending.
    requestProjection(pendingPrepareResult != null ? "prepare" : "start");
    return true;
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    if (activityBinding != null) {
      activityBinding.removeActivityResultListener(this);
    }
    if (activityBinding != null) {
      activityBinding.removeRequestPermissionsResultListener(this);
    }
    activityBinding = null;
    activity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    onAttachedToActivity(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    // A full detach stops the preview and any recording, with reason appInactive, before the
    // listeners are unhooked.
    if (cameraPreview != null) {
      cameraPreview.stop();
    }
    cameraPreview = null;
    if (recordingSession != null) {
      recordingSession.stop("appInactive");
    }
    if (activityBinding != null) {
      activityBinding.removeActivityResultListener(this);
    }
    if (activityBinding != null) {
      activityBinding.removeRequestPermissionsResultListener(this);
    }
    activityBinding = null;
    activity = null;
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    if (requestCode != PROJECTION_REQUEST_CODE) {
      return false;
    }
    // Cleared before any branch runs, so later activity pauses are handled again whatever the
    // outcome.
    awaitingProjection = false;
    Activity targetActivity = activity;
    RecorderConfig config = pendingConfig;
    // Refused or dismissed consent fails the pending call and also sends a cancelled event to
    // listeners.
    if (resultCode != Activity.RESULT_OK || data == null) {
      failPending("projection_denied", "Screen capture permission is required");
      emitEvent(MapsKt.mapOf(
          new Pair<>("type", "cancelled"),
          new Pair<>("message", "Screen capture permission was cancelled")));
      return true;
    }
    // The activity may have detached, or failPending may have cleared the pending config, while
    // the consent screen was showing.
    if (targetActivity == null || config == null) {
      failPending("start_cancelled", "Recording start state is no longer valid");
      return true;
    }
    // For prepare, the result code and consent intent are cached for the next startRecording. All
    // pending start and prepare state is cleared so that a new call can begin.
    if (java.util.Objects.equals(pendingAction, "prepare")) {
      pendingRequestCode = resultCode;
      pendingProjectionIntent = data;
      MethodChannel.Result result = pendingPrepareResult;
      if (result != null) {
        result.success(null);
      }
      pendingStartResult = null;
      pendingPrepareResult = null;
      pendingConfig = null;
      return true;
    }
    // With no waiting start result, nothing is started, and failPending only clears the config.
    MethodChannel.Result result = pendingStartResult;
    if (result == null) {
      failPending("start_cancelled", "Recording start state is no longer valid");
      return true;
    }
    startRecording(targetActivity, config, resultCode, data, result);
    return true;
  }

  @Override
  public void onActivityPaused(@NonNull Activity paused) {
    // Only pauses of the attached activity count, and none while consent is pending or a start is
    // in flight.
    if (paused != activity || awaitingProjection || sessionStarted) {
      return;
    }
    if (recordingSession != null && recordingSession.isRecording()) {
      // The running session's own config says whether leaving the app stops it.
      if (recordingSession.config.stopWhenAppInactive) {
        recordingSession.stop("appInactive");
      }
    }
  }

  @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}
  @Override public void onActivityStarted(@NonNull Activity activity) {}
  @Override public void onActivityResumed(@NonNull Activity activity) {}
  @Override public void onActivityStopped(@NonNull Activity activity) {}
  @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
  @Override public void onActivityDestroyed(@NonNull Activity activity) {}

  public void emitEvent(Map<String, ?> event) {
    // With an activity, delivery is posted to the UI thread and the sink is read there, so a
    // listener cancelled in between receives nothing. Without an activity, the event goes out on
    // the calling thread.
    Activity targetActivity = activity;
    if (targetActivity != null) {
      targetActivity.runOnUiThread(() -> {
        EventSink sink = eventSink;
        if (sink != null) {
          sink.success(event);
        }
      });
      return;
    }
    if (eventSink != null) {
      eventSink.success(event);
    }
  }

  public static ArrayList<String> missingPermissions(RecorderConfig config, Activity activity) {
    // Camera permission is needed only for the overlay and microphone permission only when the
    // microphone is enabled. The returned list holds just those not yet granted and is empty when
    // nothing needs asking.
    List<String> requested = CollectionsKt.mutableListOf();
    if (config.cameraOverlay.enabled) {
      requested.add(android.Manifest.permission.CAMERA);
    }
    if (config.audio.enableMicrophone) {
      requested.add(android.Manifest.permission.RECORD_AUDIO);
    }
    List<String> permissions = CollectionsKt.distinct(requested);
    ArrayList<String> missing = new ArrayList<>();
    for (String permission : permissions) {
      if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        missing.add(permission);
      }
    }
    return missing;
  }

}
