/*
 * Puts many unrelated callbacks behind one class: each instance keeps a tag and a target object,
 * and whichever interface method runs casts target to the type that method expects. invoke and
 * accept choose a body by tag, while the other methods ignore tag and read target as one fixed
 * type, so a caller must pair tag and target with the method that will be called. The callbacks
 * cover player and analytics listener events, content committed by an input method, camera frames
 * kept in a small ring buffer, key event replies from a JSON channel, caption and subtitle data,
 * video size changes and channel method calls. A target of the wrong type fails with
 * ClassCastException at the cast.
 */
package app.keyboard;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContentInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.camera2.pipe.integration.adapter.ZslControlImpl;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.CameraCaptureMetaData;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.internal.CameraCaptureResultImageInfo;
import androidx.camera.core.internal.utils.ZslRingBuffer;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingSeiMessageQueue;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.CueEncoder;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;

import io.flutter.embedding.android.KeyboardManager;
import io.flutter.plugin.common.BasicMessageChannel;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import q9.ImmutableLists;
import q9.ListBuilder;

import w2.VideoSink;
import w2.VideoSinkProvider;

public final class MultiHandler
    implements ReorderingSeiMessageQueue.SeiConsumer,
        ImageReaderProxy.OnImageAvailableListener,
        androidx.media3.common.util.Consumer,
        w2.VideoSizeListener,
        ListenerSet.Event,
        BasicMessageChannel.Reply,
        io.flutter.plugin.common.MethodChannel.MethodCallHandler {
  /** Selects which body the shared callback methods run. */
  public final int tag;
  /**
   * Object that each callback casts and acts on; its type depends on the tag and on which method
   * is called.
   */
  public final Object target;

  /**
   * Sets tag 19 whatever arguments are passed and keeps only target; invoke has no case for 19, so
   * it returns there without acting.
   */
  public MultiHandler(AnalyticsListener.EventTime eventTime, Object target, long j) {
    this.tag = 19;
    this.target = target;
  }

  public MultiHandler(AnalyticsListener.EventTime eventTime, Object target, int tag) {
    this.tag = tag;
    this.target = target;
  }

  public MultiHandler( int tag,  Object target){
    this.tag = tag;
    this.target = target;
  }

  /**
   * Uses tag 18 and keeps only the load data as target, which case 18 of invoke reads for its data
   * type.
   */
  public MultiHandler(
      AnalyticsListener.EventTime eventTime,
      LoadEventInfo loadEventInfo,
      MediaLoadData loadData,
      IOException error,
      boolean wasCanceled) {
    this.tag = 18;
    this.target = loadData;
  }

  /**
   * Posts the size change as a kind 1 task on the sink's listener executor instead of calling the
   * listeners here.
   */
  @Override
  public final void onVideoSizeChanged(VideoSize videoSize) {
    VideoSink sink = ((VideoSinkProvider) this.target).videoSink;
    sink.listenerExecutor.execute(new w2.VideoSinkTask(1, sink, videoSize));
  }

  /**
   * Tags 8 to 13 pass target to a player listener and tags 16 to 18 update a MediaMetricsListener;
   * any other tag returns without acting.
   */
  @Override
  public final void invoke(Object listener) {
    switch (tag) {
      case 8:
        {
          MediaMetadata metadata = (MediaMetadata) this.target;
          p2.PlayerListener playerListener = (p2.PlayerListener) listener;
          playerListener.onMediaMetadataChanged(metadata);
          return;
        }
      case 9:
        {
          p2.DeviceInfo deviceInfo = (p2.DeviceInfo) this.target;
          p2.PlayerListener playerListener = (p2.PlayerListener) listener;
          playerListener.onDeviceInfoChanged(deviceInfo);
          return;
        }
      case 10:
        {
          r2.CueGroup cueGroup = (r2.CueGroup) this.target;
          p2.PlayerListener playerListener = (p2.PlayerListener) listener;
          playerListener.onCueGroupChanged(cueGroup);
          return;
        }
      case 11:
        {
          ExoPlayerImpl.ComponentListener componentListener = (ExoPlayerImpl.ComponentListener) this.target;
          p2.PlayerListener playerListener = (p2.PlayerListener) listener;
          // Reads the player's metadata each time a listener is invoked, not when this instance
          // was made.
          playerListener.onMediaMetadataChanged(componentListener.player.mediaMetadata);
          return;
        }
      case 12:
        {
          p2.PlaybackParameters parameters = (p2.PlaybackParameters) this.target;
          p2.PlayerListener playerListener = (p2.PlayerListener) listener;
          playerListener.onPlaybackParametersChanged(parameters);
          return;
        }
      case 13:
        {
          List cues = (List) this.target;
          p2.PlayerListener playerListener = (p2.PlayerListener) listener;
          playerListener.onCuesChanged(cues);
          return;
        }
      case 16:
        {
          AudioAttributes audioAttributes = (AudioAttributes) this.target;
          AnalyticsListener analyticsListener = (AnalyticsListener) listener;
          ((MediaMetricsListener) analyticsListener).audioAttributes = audioAttributes;
          return;
        }
      case 17:
        {
          DecoderCounters counters = (DecoderCounters) this.target;
          AnalyticsListener analyticsListener = (AnalyticsListener) listener;
          MediaMetricsListener metricsListener = (MediaMetricsListener) analyticsListener;
          // Adds to running totals: for example, counters with 2 dropped and 30 rendered buffers
          // raise droppedFrames by 2 and playedFrames by 30.
          metricsListener.droppedFrames += counters.droppedBufferCount;
          metricsListener.playedFrames += counters.renderedOutputBufferCount;
          return;
        }
      case 18:
        {
          MediaLoadData loadData = (MediaLoadData) this.target;
          AnalyticsListener analyticsListener = (AnalyticsListener) listener;
          MediaMetricsListener metricsListener = (MediaMetricsListener) analyticsListener;
          // Records the data type of the failed load as the IO error type.
          metricsListener.ioErrorType = loadData.dataType;
          return;
        }
      default:
        return;
    }
  }

  /**
   * Wraps content committed by an input method as a ContentInfoCompat and offers it to the edit
   * text; it returns true only when the view consumes all of it, because performReceiveContent
   * returns the unconsumed rest, or null when nothing is left.
   */
  public final boolean onCommitContent(InputContentInfoCompat contentInfo, int flags, Bundle bundle) {
    AppCompatEditText view = (AppCompatEditText) this.target;
    int version = Build.VERSION.SDK_INT;
    // Permission is requested only on API 25 and above and only when the flag is set; in every
    // other case the caller's bundle passes through unchanged.
    if (version >= Build.VERSION_CODES.N_MR1) {
      // Flag bit 1 asks for read permission on the committed content.
      if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
        // A failed permission request returns false before any content is delivered.
        try {
          contentInfo.impl.requestPermission();
        } catch (Exception e) {
          Log.w(
              "InputConnectionCompat",
              "Can't insert content from IME; requestPermission() failed",
              e);
          return false;
        }
        Parcelable inputContentInfo =
            (Parcelable) contentInfo.impl.getInputContentInfo();
        if (bundle == null) {
          bundle = new Bundle();
        } else {
          // The caller's bundle is copied, so adding the extra leaves the original unchanged.
          bundle = new Bundle(bundle);
        }
        bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
      }
    }
    InputContentInfoCompat.InputContentInfoCompatApi25Impl inputContent = contentInfo.impl;
    // The clip holds a single item for the content URI, labelled with the content's description.
    ClipData clip =
        new ClipData(
            inputContent.getDescription(),
            new ClipData.Item(inputContent.getContentUri()));
    // Source 2 marks content that came from the input method.
    ContentInfoCompat.BuilderCompat builder;
    // API 31 and above use the platform-backed builder; lower levels set the compat builder's clip
    // and source fields directly.
    if (version >= Build.VERSION_CODES.S) {
      builder = new ContentInfoCompat.BuilderCompat31Impl(clip, ContentInfo.SOURCE_INPUT_METHOD);
    } else {
      ContentInfoCompat.BuilderCompatImpl compatBuilder = new ContentInfoCompat.BuilderCompatImpl();
      builder = compatBuilder;
      compatBuilder.clip = clip;
      compatBuilder.source = ContentInfo.SOURCE_INPUT_METHOD;
    }
    builder.setLinkUri(inputContent.getLinkUri());
    // bundle can still be null here when the permission branch was skipped and the caller passed
    // none.
    builder.setExtras(bundle);
    return ViewCompat.performReceiveContent(view, builder.build()) == null;
  }

  /**
   * Keeps the latest frame in a ring buffer when its capture result passes the checks below, and
   * closes it otherwise; an IllegalStateException while acquiring is caught and only logged.
   */
  @Override
  public final void onImageAvailable(ImageReaderProxy imageReader) {
    ZslControlImpl zslControl = (ZslControlImpl) this.target;
    try {
      // A null image means no frame was ready, and nothing is buffered or closed.
      ImageProxy image = imageReader.acquireLatestImage();
      if (image != null) {
        ZslRingBuffer ringBuffer = zslControl.zslRingBuffer;
        ringBuffer.getClass();
        ImageInfo imageInfo = image.getImageInfo();
        CameraCaptureResult captureResult = null;
        // Only image info backed by a capture result can be checked; any other frame keeps
        // captureResult null and is closed.
        boolean hasCaptureResult = imageInfo instanceof CameraCaptureResultImageInfo;
        Object removed = null;
        if (hasCaptureResult) {
          captureResult = ((CameraCaptureResultImageInfo) imageInfo).captureResult;
        }
        // Only frames with settled focus, exposure and white balance are buffered.
        if (captureResult != null
            && (captureResult.getAfState() == CameraCaptureMetaData.AfState.LOCKED_FOCUSED
                || captureResult.getAfState() == CameraCaptureMetaData.AfState.PASSIVE_FOCUSED)
            && captureResult.getAeState() == CameraCaptureMetaData.AeState.CONVERGED
            && captureResult.getAwbState() == CameraCaptureMetaData.AwbState.CONVERGED) {
          synchronized (ringBuffer.lock) {
            // When three frames are already queued, one is dequeued before the new frame is added
            // at the front, so the queue stays at three: the first three frames grow it to 3, and
            // a fourth evicts one.
            if (ringBuffer.queue.size() >= 3) {
              removed = ringBuffer.dequeue();
            }
            ringBuffer.queue.addFirst(image);
          }
          // The evicted frame is closed outside the lock, and only when a remove callback is set.
          if (removed != null && ringBuffer.removeCallback != null) {
            ((ImageProxy) removed).close();
          }
        } else {
          ringBuffer.removeCallback.getClass();
          image.close();
        }
      }
    } catch (IllegalStateException unused) {
      // A failed acquire is logged only when error logging is enabled.
      if (Logger.isErrorEnabled()) {
        Log.e("CXCP", "Failed to acquire latest image");
      }
    }
  }

  /**
   * Here target is another MultiHandler whose own target is the key event callback; the reply's
   * handled field sets the result.
   */
  @Override
  public final void reply(Object reply) {
    MultiHandler outer = (MultiHandler) this.target;
    boolean wasHandled = false;
    // A null reply or a JSON error leaves wasHandled false, and the callback is still called
    // exactly once.
    if (reply != null) {
      try {
        JSONObject json = (JSONObject) reply;
        // getBoolean throws JSONException when the key is absent, for example for an empty object
        // {}, and that path ends in false.
        wasHandled = json.getBoolean("handled");
      } catch (JSONException e) {
        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
      }
    }
    KeyboardManager.Responder.OnKeyEventHandledCallback callback = (KeyboardManager.Responder.OnKeyEventHandledCallback) outer.target;
    callback.onKeyEventHandled(wasHandled);
  }

  /**
   * Passes an SEI payload and its presentation time to CeaUtil, with the extractor's CEA track
   * outputs as the destination.
   */
  @Override // ReorderingSeiMessageQueue.SeiConsumer
  public final void consume(long presentationTimeUs, ParsableByteArray buffer) {
    CeaUtil.consume(presentationTimeUs, buffer, ((Mp4Extractor) this.target).ceaTrackOutputs);
  }

  /**
   * Tag 3 encodes timed cues into a subtitle sample; any other tag adds the cues to a list builder
   * target.
   */
  @Override // androidx.media3.common.util.Consumer
  public final void accept(Object value) {
    switch (tag) {
      case 3:
        {
          SubtitleExtractor extractor = (SubtitleExtractor) this.target;
          CuesWithTiming cuesWithTiming = (CuesWithTiming) value;

          long startTimeUs = cuesWithTiming.startTimeUs;
          ImmutableLists cues = cuesWithTiming.cues;
          long durationUs = cuesWithTiming.durationUs;
          long endTimeUs = cuesWithTiming.endTimeUs;

          // The cues are encoded together with their duration, and the start time goes with the
          // sample separately.
          byte[] raw = CueEncoder.encode(durationUs, cues);
          SubtitleExtractor.Sample entry = new SubtitleExtractor.Sample(startTimeUs, raw);
          // Every sample is stored before the seek check, whether or not it is written out now.
          extractor.samples.add(entry);

          // C.TIME_UNSET marks an unset seek time.
          long seekTimeUs = extractor.seekTimeUs;
          // A sample is written at once when no seek time is set or when it ends at or after the
          // seek time; with seekTimeUs 5000000, cues ending at 4000000 are only stored, while cues
          // ending at 6000000 are written.
          if (seekTimeUs == C.TIME_UNSET || endTimeUs >= seekTimeUs) {
            extractor.writeToOutput(entry);
          }
          return;
        }
      default:
        ((ListBuilder) this.target).add((CuesWithTiming) value);
        return;
    }
  }

  /**
   * Passes every channel call and its result callback to the static handler, with target as the
   * instance to act on.
   */
  @Override
  public final void onMethodCall(io.flutter.plugin.common.MethodCall call, io.flutter.plugin.common.MethodChannel.Result callback) {
    y7.ChannelHandler self = (y7.ChannelHandler) this.target;
    y7.ChannelHandler.handleMethodCall(self, call, callback);
  }
}
