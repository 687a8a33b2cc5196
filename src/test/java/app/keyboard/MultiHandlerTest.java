/*
 * Robolectric tests of MultiHandler, most of them built from a kind number and a target. They
 * cover player listener and metrics callbacks, subtitle and caption extraction, video size
 * forwarding, and the zero-shutter-lag frame ring buffer. Each test builds the real target, drives
 * it through MultiHandler, and checks either the target's resulting state or the calls recorded in
 * told.
 */
package app.keyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import androidx.camera.camera2.pipe.integration.adapter.ZslControlImpl;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.CameraCaptureMetaData.AeState;
import androidx.camera.core.impl.CameraCaptureMetaData.AfState;
import androidx.camera.core.impl.CameraCaptureMetaData.AwbState;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.internal.CameraCaptureResultImageInfo;
import androidx.camera.core.internal.utils.RingBuffer;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.CueEncoder;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerTest {
    /**
     * Records listener calls, video sizes and closed frames in arrival order.
     */
    private final List<Object> told = new ArrayList<>();

    @Test
    public void listeners_told_and_counters_added() {
        MediaMetadata metadata = new MediaMetadata();
        p2.PlayerListener listener = new p2.PlayerListener() {
            @Override public void onMediaMetadataChanged(MediaMetadata m) { told.add(m); }
            @Override public void onCuesChanged(List cues) { told.add(cues); }
        };
        // Kind 8 delivers metadata to the listener and kind 13 delivers cues.
        new MultiHandler(8, metadata).invoke(listener);
        new MultiHandler(13, List.of("cue")).invoke(listener);
        assertEquals(List.of(metadata, List.of("cue")), told);

        MediaMetricsListener metrics = new MediaMetricsListener();
        DecoderCounters counters = new DecoderCounters();
        counters.droppedBufferCount = 2;
        counters.renderedOutputBufferCount = 30;
        // Kind 17 adds the counters on each call: dropped 2 then 3 totals 5, and 30 rendered twice
        // totals 60 played.
        new MultiHandler(17, counters).invoke(metrics);
        counters.droppedBufferCount = 3;
        new MultiHandler(17, counters).invoke(metrics);
        // After these two load events ioErrorType is expected to be 4.
        new MultiHandler(new AnalyticsListener.EventTime(), null, new MediaLoadData(4), null, false).invoke(metrics);
        new MultiHandler(new AnalyticsListener.EventTime(), new MediaLoadData(1), 5L).invoke(metrics);
        assertEquals(5, metrics.droppedFrames);
        assertEquals(60, metrics.playedFrames);
        assertEquals(4, metrics.ioErrorType);
    }

    @Test
    public void cues_are_kept_and_written_from_seek_time() {
        SubtitleExtractor extractor = new SubtitleExtractor();
        // The seek is at 2,000,000 us. Cue a spans 0 to 1,000,000 and ends before it; cue b spans
        // 1,500,000 to 2,500,000 and overlaps it.
        extractor.seekTimeUs = 2_000_000L;
        MultiHandler handler = new MultiHandler(3, extractor);
        handler.accept(new CuesWithTiming(new q9.ImmutableLists("a"), 0L, 1_000_000L));
        handler.accept(new CuesWithTiming(new q9.ImmutableLists("b"), 1_500_000L, 1_000_000L));
        // Both cues are kept as samples, but only b is written, at its own start time of 1,500,000
        // and encoded with its 1,000,000 duration.
        assertEquals(2, extractor.samples.size());
        assertEquals(1, extractor.output.size());
        assertEquals(1_500_000L, extractor.output.get(0).timeUs);
        assertArrayEquals(CueEncoder.encode(1_000_000L, List.of("b")), extractor.output.get(0).data);

        Mp4Extractor mp4 = new Mp4Extractor();
        // Consuming this payload at time 40 yields one caption track output holding the bytes 7
        // and 8.
        new MultiHandler(0, mp4).consume(40L, new ParsableByteArray(new byte[] {5, 1, 9, 4, 2, 7, 8, (byte) 0x80}));
        assertEquals(1, mp4.ceaTrackOutputs.size());
        assertArrayEquals(new byte[] {7, 8}, mp4.ceaTrackOutputs.get(0).data);

        // Runnable::run runs the listener on the calling thread, so told holds the size as soon as
        // onVideoSizeChanged returns.
        w2.VideoSink sink = new w2.VideoSink(Runnable::run, told::add);
        VideoSize size = new VideoSize(640, 480);
        new MultiHandler(0, new w2.VideoSinkProvider(sink)).onVideoSizeChanged(size);
        assertEquals(List.of(size), told);
    }

    /**
     * Builds a frame with the given autofocus state and converged exposure and white balance;
     * closing it records its name in told.
     */
    private ImageProxy frame(String name, AfState af) {
        ImageInfo info = new CameraCaptureResultImageInfo(new CameraCaptureResult(af, AeState.CONVERGED, AwbState.CONVERGED));
        return new ImageProxy() {
            @Override public ImageInfo getImageInfo() { return info; }
            @Override public void close() { told.add(name); }
            @Override public String toString() { return name; }
        };
    }

    @Test
    public void ring_buffer_keeps_three_settled_frames() {
        ZslControlImpl zsl = new ZslControlImpl();
        zsl.zslRingBuffer.removeCallback = new RingBuffer.OnRemoveCallback() { };
        MultiHandler handler = new MultiHandler(0, zsl);
        for (String name : new String[] {"f1", "f2", "f3", "f4"}) {
            // f2 is passive-focused and the rest are locked-focused, and all four are offered in
            // turn.
            ImageProxy image = frame(name, name.equals("f2") ? AfState.PASSIVE_FOCUSED : AfState.LOCKED_FOCUSED);
            handler.onImageAvailable(() -> image);
        }
        ImageProxy scanning = frame("moving", AfState.SCANNING);
        handler.onImageAvailable(() -> scanning);
        handler.onImageAvailable(() -> null);
        handler.onImageAvailable(() -> { throw new IllegalStateException("closed"); });
        // Only f1 and the scanning frame are closed. f1 leaves when f4 fills the three slots, and
        // the frame that is still scanning is closed instead of queued. The null and throwing
        // suppliers add nothing, and the queue lists the newest frame first.
        assertEquals(List.of("f1", "moving"), told);
        assertEquals("[f4, f3, f2]", zsl.zslRingBuffer.queue.toString());
    }
}
