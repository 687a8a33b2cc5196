// Stand-in for media3's Transformer: exports a composition's first item, clipped and with or without audio, by copying
// its samples through MediaExtractor into an MP4 MediaMuxer (no re-encoding); listeners hear the end on the builder's looper.
package androidx.media3.transformer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.MediaItem;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class Transformer {
    private final List<Listener> listeners;
    private final Handler handler = new Handler(Looper.myLooper());
    private Runnable pending;

    private Transformer(List<Listener> listeners) {
        this.listeners = listeners;
    }

    public interface Listener {
        default void onCompleted(Composition composition, ExportResult exportResult) {
        }

        default void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        }
    }

    public static final class Builder {
        private final List<Listener> listeners = new ArrayList<>();
        /**
         * Only stored, never read by the export; in media3 it lets a clip be copied after
         * re-encoding only its start up to a sync sample.
         */
        public boolean trimOptimizationEnabled;

        /**
         * The context is ignored; media3's builder keeps it to build its default components.
         */
        public Builder(Context context) {
        }

        public Builder addListener(Listener listener) {
            listeners.add(listener);
            return this;
        }

        public Builder experimentalSetTrimOptimizationEnabled(boolean enabled) {
            trimOptimizationEnabled = enabled;
            return this;
        }

        public Transformer build() {
            return new Transformer(new ArrayList<>(listeners));
        }
    }

    /**
     * A second start is not refused here; media3's throws IllegalStateException while an export is
     * in progress.
     */
    public void start(Composition composition, String path) {
        pending = () -> {
            pending = null;
            ExportResult result = new ExportResult();
            try {
                // Media3 plays each sequence's items one after another and mixes the sequences
                // into one output.
                export((EditedMediaItem) ((EditedMediaItemSequence) composition.sequences.get(0)).editedMediaItems.get(0), path);
            } catch (IOException | RuntimeException e) {
                ExportException error = new ExportException(e.getMessage(), e);
                for (Listener listener : listeners) {
                    listener.onError(composition, result, error);
                }
                return;
            }
            for (Listener listener : listeners) {
                listener.onCompleted(composition, result);
            }
        };
        handler.post(pending);
    }

    /** Drops an export that has not run yet; as in media3, no listener hears of it. */
    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    private static void export(EditedMediaItem item, String path) throws IOException {
        MediaItem.ClippingConfiguration clip = item.mediaItem.clippingConfiguration;
        long startUs = clip.startPositionMs * 1000;
        long endUs = clip.endPositionMs == Long.MIN_VALUE ? Long.MAX_VALUE : clip.endPositionMs * 1000;
        String source = item.mediaItem.uri.getPath();
        MediaExtractor extractor = new MediaExtractor();
        // Nothing here decodes; media3 decodes and re-encodes when formats or effects call for it.
        MediaMuxer muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            extractor.setDataSource(source);
            int count = extractor.getTrackCount();
            int[] outTracks = new int[count];
            boolean any = false;
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                outTracks[i] = item.removeAudio && mime != null && mime.startsWith("audio/") ? -1 : muxer.addTrack(format);
                any |= outTracks[i] >= 0;
            }
            if (!any) {
                throw new IOException("No track to export in " + source);
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Track by track from the sync sample before the start: samples inside the span are written with their
            // time moved back by the start.
            for (int i = 0; i < count; i++) {
                if (outTracks[i] < 0) {
                    continue;
                }
                extractor.selectTrack(i);
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                int size;
                while ((size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= endUs) {
                    long timeUs = extractor.getSampleTime();
                    if (timeUs >= startUs) {
                        info.set(0, size, timeUs - startUs, extractor.getSampleFlags());
                        muxer.writeSampleData(outTracks[i], buffer, info);
                    }
                    buffer.clear();
                    extractor.advance();
                }
                extractor.unselectTrack(i);
            }
            muxer.stop();
        } finally {
            muxer.release();
            extractor.release();
        }
    }
}
