/*
 * Hosts the Flutter screen and connects several method channels to native code: an audio analyzer
 * for live pitch and sentence capture, a saver that writes files into a Downloads subfolder
 * through MediaStore, and a trimmer that copies audio and video samples between two timestamps
 * into an MP4. configureFlutterEngine creates the analyzer and registers every handler on one
 * messenger. onMethodCall routes analyzer calls and defers "start" behind a microphone permission
 * request, parking the result in pendingResult until onRequestPermissionsResult answers it.
 * Sentence capture changes collecting and collectedBuffers together under the analyzer's
 * bufferLock. onDestroy disposes the recognizer, detaches the aubio channel and stops the
 * analyzer.
 */
package com.example.lingling;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.WindowManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

import compat.LayoutParamsCompat;

import io.flutter.embedding.android.FlutterActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;
import text.Strings;

import app.media.ThreadUtils;

import kotlin.io.CloseableKt;

public final class MainActivity extends FlutterActivity implements MethodChannel.MethodCallHandler {
   /**
    * Created in configureFlutterEngine; every handler that needs it throws an
    * uninitialized-property exception while it is still null.
    */
   public AubioAudioAnalyzer analyzer;
   /**
    * Keeps the aubio method channel and event channel together so onDestroy can detach the handler
    * and release the session's resource.
    */
   public AnalyzerChannels session;
   /**
    * A "start" result waiting on the microphone permission dialog; it is cleared before being
    * answered so the same result is not answered twice.
    */
   public MethodChannel.Result pendingResult;
   public JianpuNativeRecognition nativeRecognizer;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // The renderer flag is set before super.onCreate, so it is already in place when the
      // activity sets up Flutter; it applies only when the build manufacturer equals the string
      // checked here.
      if (Intrinsics.areEqual(android.os.Build.MANUFACTURER, "HUAWEI")) {
         io.flutter.embedding.engine.renderer.FlutterRenderer.debugForceSurfaceProducerGlTextures = true;
         android.util.Log.i("GuqinVideo", "Huawei video compatibility: GL SurfaceTexture / Skia");
      }

      super.onCreate(savedInstanceState);
      // On API 28 and above, window content may extend into the display cutout along the short
      // edges.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
         WindowManager.LayoutParams params = this.getWindow().getAttributes();
         LayoutParamsCompat.setLayoutInDisplayCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
         this.getWindow().setAttributes(params);
      }
   }


   /**
    * Registers the analyzer's channels, the file and media channels, the recognizer and the plugins
    * on the engine's messenger, as Flutter's registrant would.
    */
   @Override
   public final void configureFlutterEngine(FlutterEngine flutterEngine) {
      // All channels share this messenger, and each channel name must match the one used on the
      // Dart side.
      BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
      this.analyzer = new AubioAudioAnalyzer();
      MethodChannel channel = new MethodChannel(messenger, "lingling/aubio");
      channel.setMethodCallHandler(this);
      EventChannel events = new EventChannel(messenger, "lingling/aubio_events");
      // The analyzer is also the event stream handler, so its events go to Dart listeners of this
      // channel.
      events.setStreamHandler(this.analyzer);
      this.session = new AnalyzerChannels(channel, events);
      // The handler lambda cannot throw checked exceptions, so an IOException from
      // handleFileMethod is rethrown unchecked.
      new MethodChannel(messenger, "lingling/files").setMethodCallHandler((call, result) -> {
         try {
            handleFileMethod(this, call, result);
         } catch (IOException e) {
            throw new UncheckedIOException(e);
         }
      });
      // Only "trim" is handled; targetPath is read before the thread starts because it is also the
      // success value.
      new MethodChannel(messenger, "lingling/media").setMethodCallHandler((call, result) -> {
         if (!call.method.equals("trim")) {
            result.notImplemented();
            return;
         }
         String targetPath = call.argument("targetPath");
         ThreadUtils.startThread("lingling-media-trim", () -> {
            try {
               // Dart integers can arrive as Integer or Long, so the times are read through
               // Number; a missing time unboxes null and throws inside the try.
               trimMediaFile(call.argument("sourcePath"), targetPath, ((Number) call.argument("startMs")).longValue(), ((Number) call.argument("endMs")).longValue());
               // Results are answered back on the UI thread; any Throwable, including missing
               // arguments, becomes "trim_failed" with its message.
               runOnUiThread(() -> result.success(targetPath));
            } catch (Throwable error) {
               runOnUiThread(() -> result.error("trim_failed", error.getMessage(), null));
            }
         });
      });
      this.nativeRecognizer = new JianpuNativeRecognition(this, messenger);
      // The plugins are added after the app's own channels are registered.
      flutterEngine.getPlugins().add(new scanner.ScannerPlugin());
      flutterEngine.getPlugins().add(new app.trim.VideoTrimmerPlugin());
      flutterEngine.getPlugins().add(new app.recorder.RecorderPlugin());
   }

   @Override
   public final void onDestroy() {
      // The recognizer is disposed and the field nulled first, so a second destroy pass does not
      // dispose it again.
      JianpuNativeRecognition recognizer = this.nativeRecognizer;
      if (recognizer != null) {
         recognizer.dispose();
      }
      this.nativeRecognizer = null;
      AnalyzerChannels activeSession = this.session;
      if (activeSession != null) {
         // Removing the handler stops further aubio calls from reaching this activity before its
         // session resource is released.
         activeSession.channel.setMethodCallHandler(null);
         activeSession.resource.release();
      }

      AubioAudioAnalyzer activeAnalyzer = this.analyzer;
      if (activeAnalyzer != null) {
         activeAnalyzer.stop();
      }
      super.onDestroy();
   }

   @Override
   public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
      // getClass() serves only as a null check on call.
      call.getClass();
      String method = call.method;
      AubioAudioAnalyzer activeAnalyzer;
      // Besides being the isSupported answer, this true value is what "enabled" is compared with
      // below.
      Boolean supported = true;
      
      if (method.equals("isSupported")) {
         result.success(supported);
      } else {
         if (method.equals("setEchoCancellation")) {
            activeAnalyzer = this.analyzer;
            if (activeAnalyzer == null) {
               Intrinsics.throwUninitializedPropertyAccessException("analyzer");
               throw null;
            } else {
               Object enabled = call.argument("enabled");
               // areEqual compares by equals, so only a Boolean true enables echo cancellation;
               // false or a missing argument disables it.
               activeAnalyzer.useEchoCancel = Intrinsics.areEqual(enabled, supported);
               result.success(null);
            }
         } else if (method.equals("start")) {
            // Request code 2401 must match the check in onRequestPermissionsResult.
            if (this.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
               // With permission already granted, the analyzer receives the result and is
               // responsible for answering it.
               activeAnalyzer = this.analyzer;
               if (activeAnalyzer == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("analyzer");
                  throw null;
               } else {
                  activeAnalyzer.start(result);
               }
            } else {
               // Answered in onRequestPermissionsResult once the user decides
               this.pendingResult = result;
               this.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 2401);
            }
         } else if (method.equals("beginSentenceCapture")) {
            activeAnalyzer = this.analyzer;
            if (activeAnalyzer == null) {
               Intrinsics.throwUninitializedPropertyAccessException("analyzer");
               throw null;
            } else {
               // Both changes happen under bufferLock, so code taking the same lock sees the
               // cleared list and the collecting flag together.
               synchronized(activeAnalyzer.bufferLock) {
                  activeAnalyzer.collectedBuffers.clear();
                  activeAnalyzer.collecting = true;
               }
               result.success(null);
            }
         } else if (method.equals("finishSentenceCapture")) {
            activeAnalyzer = this.analyzer;
            if (activeAnalyzer == null) {
               Intrinsics.throwUninitializedPropertyAccessException("analyzer");
               throw null;
            } else {
               short[] collected;
               synchronized(activeAnalyzer.bufferLock) {
                  // Collecting stops inside the lock so the list cannot grow while it is measured
                  // and copied. Example: buffers of 1024, 1024 and 512 samples give totalSize
                  // 2560, copied at offsets 0, 1024 and 2048.
                  activeAnalyzer.collecting = false;
                  int totalSize = 0;
                  Iterator iterator = activeAnalyzer.collectedBuffers.iterator();
                  while (iterator.hasNext()) {
                     totalSize += ((short[])iterator.next()).length;
                  }
                  collected = new short[totalSize];
                  iterator = activeAnalyzer.collectedBuffers.iterator();
                  for (int dest = 0; iterator.hasNext(); ) {
                     short[] part = (short[])iterator.next();
                     System.arraycopy(part, 0, collected, dest, part.length);
                     dest += part.length;
                  }

                  // The list is emptied after the copy, so the next capture starts with nothing
                  // left over.
                  activeAnalyzer.collectedBuffers.clear();
               }
               // Pitch analysis of the joined samples runs on a worker thread, and
               // OfflinePitchTask takes over answering the result.
               ThreadUtils.startThread("lingling-offline-pitch", new OfflinePitchTask(activeAnalyzer, collected, result, 3));
            }
         } else if (method.equals("cancelSentenceCapture")) {
            activeAnalyzer = this.analyzer;
            if (activeAnalyzer == null) {
               Intrinsics.throwUninitializedPropertyAccessException("analyzer");
               throw null;
            } else {
               synchronized(activeAnalyzer.bufferLock) {
                  activeAnalyzer.collecting = false;
                  activeAnalyzer.collectedBuffers.clear();
               }
               result.success(null);
            }
         } else if (method.equals("setPitchMethod")) {
            activeAnalyzer = this.analyzer;
            if (activeAnalyzer == null) {
               Intrinsics.throwUninitializedPropertyAccessException("analyzer");
               throw null;
            } else {
               String pitchMethod = call.argument("method");
               if (pitchMethod == null) {
                  // A missing method argument falls back to "yinfft".
                  pitchMethod = "yinfft";
               }
               activeAnalyzer.setPitchMethod(pitchMethod);
               result.success(null);
            }
         } else {
               if (method.equals("stop")) {
                  activeAnalyzer = this.analyzer;
                  if (activeAnalyzer == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("analyzer");
                     throw null;
                  }

                  activeAnalyzer.stop();
                  result.success(null);
                  return;
               }
               // Any other method name is answered notImplemented.
               result.notImplemented();
         }
      }
   }

   /**
    * Static, with the activity passed in, so the channel lambda can reach its ContentResolver and
    * lookup helpers.
    */
   public static void handleFileMethod(MainActivity activity, MethodCall call, MethodChannel.Result callback) throws IOException {
      Boolean exists = false;
      call.getClass();
      String method = call.method;
      if (method.equals("exists")) {
         // A missing fileName becomes an empty string, which findDownloadUri treats as blank and
         // answers null, giving false.
         String fileName = call.argument("fileName") != null ? call.argument("fileName") : "";
         if (activity.findDownloadUri(fileName) != null) {
            exists = true;
         }

         callback.success(exists);

      } else if (method.equals("save")) {
         String fileName = call.argument("fileName");
         String mimeType = call.argument("mimeType");
         byte[] bytes = call.argument("bytes");
         Boolean overwriteArgument = call.argument("overwrite");
         boolean overwrite = overwriteArgument != null ? overwriteArgument : false;
         // A blank name or MIME type, or missing bytes, is rejected as "invalid_args" before any
         // MediaStore access.
         if (fileName != null && !Strings.isBlank(fileName) && mimeType != null && !Strings.isBlank(mimeType) && bytes != null) {
            try {
               // With overwrite set, an existing entry is reused and rewritten in place. Example
               // without overwrite: if "a.mp3" exists, the name becomes "a(2).mp3", or the next
               // free number.
               Uri target = activity.findDownloadUri(fileName);
               // Without overwrite, an existing file is kept and a free "name(n).ext" is used
               if (target != null && !overwrite) {
                  fileName = activity.uniqueFileName(fileName);
                  target = null;
               }

               // A new Downloads row is inserted under the app folder's relative path; a null
               // insert is reported as a save failure.
               if (target == null) {
                  ContentResolver resolver = activity.getContentResolver();
                  Uri downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                  ContentValues values = new ContentValues();
                  values.put("_display_name", fileName);
                  values.put("mime_type", mimeType);
                  values.put("relative_path", "Download/古琴大师/");
                  target = resolver.insert(downloadsUri, values);
                  if (target == null) {
                     throw new IllegalStateException("Unable to create download.");
                  }
               }

               // Mode "wt" truncates the target, so overwriting a longer file leaves no old bytes
               // after the new ones.
               OutputStream stream = activity.getContentResolver().openOutputStream(target, "wt");
               if (stream == null) {
                  throw new IllegalStateException("Unable to open destination.");
               }
               try {
                  stream.write(bytes);
               } catch (Throwable writeError) {
                  // closeFinally closes the stream and attaches any close failure to writeError as
                  // suppressed, so the write error is the one rethrown.
                  CloseableKt.closeFinally(stream, writeError);
                  throw writeError;
               }
               stream.close();

               // The reply is the relative path with the final name, which may be the renamed one.
               callback.success("Download/古琴大师/" + fileName);

            } catch (Throwable error) {
               // Any failure here, including the IllegalStateExceptions above, is reported as
               // "save_failed" with its message.
               callback.error("save_failed", error.getMessage(), null);
            }
         } else {
            callback.error("invalid_args", "Missing file data.", null);
         }

      } else {
          callback.notImplemented();
      }
   }
   /**
    * Copies one source track from startUs through endUs into the muxer, rebased so that baseUs
    * lands at zero, and uses its own extractor, so each call reads the file independently. Samples
    * are always read into the same 2 MiB direct buffer, which is cleared after each write.
    */
   public static void writeTrackSamples(String sourceFile, MediaMuxer mediaMuxer, int sourceTrackIndex, int targetTrackIndex, long startUs, long endUs, long baseUs) throws IOException {
      MediaExtractor extractor = new MediaExtractor();

      MediaCodec.BufferInfo bufferInfo;
      ByteBuffer buffer;
      try {
         extractor.setDataSource(sourceFile);
         extractor.selectTrack(sourceTrackIndex);
         // Seeking to the previous sync sample makes the copy start on a keyframe, so samples
         // slightly before startUs are included.
         extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
         buffer = ByteBuffer.allocateDirect(2 * 1024 * 1024);
         bufferInfo = new MediaCodec.BufferInfo();

         while (true) {
            // A negative track index means the extractor has no more samples.
            int currentTrack = extractor.getSampleTrackIndex();
            if (currentTrack < 0) {
               break;
            }
            if (currentTrack != sourceTrackIndex) {
               extractor.advance();
               continue;
            }

            long sampleTime = extractor.getSampleTime();
            // Reading ends at the first sample later than endUs, or when the time is negative at
            // end of stream.
            if ((sampleTime < 0) || (sampleTime > endUs)) {
               break;
            }

            int sampleSize = extractor.readSampleData(buffer, 0);
            if (sampleSize < 0) {
               break;
            }

            // Every track is rebased by the same baseUs, so the tracks stay in step
            bufferInfo.set(
                    0,
                    sampleSize,
                    Math.max(0L, sampleTime - baseUs),
                    extractor.getSampleFlags()
            );
            // The presentation time set above is clamped at zero. Example: a sample at 900000 µs
            // with baseUs 1000000 is written at 0 rather than a negative time.
            mediaMuxer.writeSampleData(targetTrackIndex, buffer, bufferInfo);
            // Clearing resets the position so the next readSampleData fills the buffer from offset
            // 0.
            buffer.clear();
            extractor.advance();
         }
      } finally {
         // The extractor is released even when reading or writing throws.
         extractor.release();
      }
   }

   /**
    * Trims sourceFilePath to the range startMs through endMs and writes an MP4 at targetFilePath,
    * adding each audio and video track to one muxer, finding a common base time and then copying
    * each track in turn through writeTrackSamples.
    */
   public static void trimMediaFile(
           String sourceFilePath,
           String targetFilePath,
           long startMs,
           long endMs
   ) throws IOException {
      MediaExtractor extractor = new MediaExtractor();
      MediaMuxer muxer = null;
      boolean completed = false;

      try {
         extractor.setDataSource(sourceFilePath);
         // Maps source track index to muxer track index; insertion order keeps the source track
         // order.
         Map<Integer, Integer> tracks = new LinkedHashMap<>();

         int trackCount = extractor.getTrackCount();
         for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            format.getClass();

            String mime = format.getString(MediaFormat.KEY_MIME);
            // Only tracks whose MIME type starts with "video/" or "audio/" are copied; all others
            // are left out of the output.
            if ((mime != null)
                    && (StringsKt.startsWith(mime, "video/", false) || StringsKt.startsWith(mime, "audio/", false))) {

               // The muxer is opened on the first usable track, so a source without any opens no
               // muxer and fails just below.
               if (muxer == null) {
                  muxer = new MediaMuxer(targetFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
               }
               int targetTrackIndex = muxer.addTrack(format);
               tracks.put(Integer.valueOf(i), Integer.valueOf(targetTrackIndex));
            }
         }
         if (tracks.isEmpty() || muxer == null) {
            throw new IllegalStateException("没有可裁剪的音视频轨道");
         }

         // The output starts at the earliest sample that any track's seek lands on.
         for (Integer track : tracks.keySet()) {
            extractor.selectTrack(track.intValue());
         }
         // All kept tracks are selected before the seek. Example: startMs 5000 seeks near 5000000
         // µs; if the nearest earlier sync sample is at 4200000 µs, baseUs is 4200000 and output
         // time zero maps to that point.
         extractor.seekTo(startMs * 1000L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
         long baseUs = extractor.getSampleTime();
         // Every track was added before start, as MediaMuxer requires before any sample is
         // written.
         muxer.start();
         // Tracks are written one after another rather than interleaved, each from its own freshly
         // opened extractor.
         for (Map.Entry<Integer, Integer> entry : tracks.entrySet()) {
            writeTrackSamples(
                    sourceFilePath,
                    muxer,
                    entry.getKey().intValue(),
                    entry.getValue().intValue(),
                    startMs * 1000L,
                    endMs * 1000L,
                    baseUs
            );
         }
         // Set only after every track is written; the finally block uses it to decide whether a
         // stop failure propagates.
         completed = true;

      } finally {
         extractor.release();
         if (muxer != null) {
            try {
               // stop() can throw, for example after a failed start or when nothing was written.
               // After an earlier failure it is swallowed so that the original exception is the
               // one that propagates; after every track was written it is the trim's own failure.
               muxer.stop();
            } catch (Throwable error) {
               if (completed) {
                  throw error;
               }
            } finally {
               // The muxer is released whether stop succeeded or threw.
               muxer.release();
            }
         }
      }
   }

    public final Uri findDownloadUri(String fileName) throws IOException {
        // Blank names return null without running a query.
        if (Strings.isBlank(fileName)) { return null; }

        String[] projection = { "_id" };
        ContentResolver contentResolver = getContentResolver();
        Uri downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        // Matches the exact app folder path and display name; the first match's _id is appended to
        // the Downloads URI.
        String selection = "relative_path=? AND _display_name=?";
        String[] args = {"Download/古琴大师/", fileName};

        Cursor cursor = contentResolver.query(downloadsUri, projection, selection, args, null);
        // A null cursor is treated as not found.
        if (cursor == null) { return null; }

        try {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                return Uri.withAppendedPath(downloadsUri, String.valueOf(id));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public final String uniqueFileName(String fileName) throws IOException {
        String baseFileName;
        // A dot only counts as an extension separator when dotIndex is above 0, so a name such as
        // ".env" gets no suffix split.
        int dotIndex = Strings.lastIndexOf(fileName, '.', 0, 6);
        if (dotIndex > 0) {
            baseFileName = fileName.substring(0, dotIndex);
        } else {
            baseFileName = fileName;
        }
        String suffix = "";
        if (dotIndex > 0) { suffix = fileName.substring(dotIndex); }
        // Numbering starts at 2. Example: for "song.mp3", "song(2).mp3" is tried first, then
        // "song(3).mp3" and so on until no entry matches.
        int index = 2;
        String candidate = baseFileName + "(" + index + ")" + suffix;
        // Each candidate costs one MediaStore query.
        while (findDownloadUri(candidate) != null) {
            ++index;
            candidate = baseFileName + "(" + index + ")" + suffix;
        }
        return candidate;
    }

   @Override
   public final void onRequestPermissionsResult(
           int requestCode,
           String[] grantedPermissions,
           int[] grantResults
   ) {
      // getClass() acts only as a null check on both arrays.
      grantedPermissions.getClass();
      grantResults.getClass();

      super.onRequestPermissionsResult(requestCode, grantedPermissions, grantResults);
      // Only request 2401 answers the parked result, and only while one is waiting.
      if (requestCode == 2401 && this.pendingResult != null) {
         MethodChannel.Result pendingCallback = this.pendingResult;
         this.pendingResult = null;

         Integer firstResult = null;
         // An empty grantResults, as when the dialog is dismissed, is handled as a denial.
         if (grantResults.length == 0) {
            firstResult = null;
         } else {
            firstResult = grantResults[0];
         }

         if (firstResult == null || firstResult != PackageManager.PERMISSION_GRANTED) {
            pendingCallback.error(
                    "microphone_permission_denied",
                    "需要麦克风权限才能开始自主训练",
                    null
            );
         } else {
            AubioAudioAnalyzer audioAnalyzer = this.analyzer;
            if (audioAnalyzer == null) {
               Intrinsics.throwUninitializedPropertyAccessException("analyzer");
               throw null;
            }

            // After a grant, the parked result goes to the analyzer exactly as a direct "start"
            // would.
            audioAnalyzer.start(pendingCallback);
         }
      }
   }
}
