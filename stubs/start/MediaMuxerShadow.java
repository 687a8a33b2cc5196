// Stand-in for the device's MP4 muxer, of which Robolectric's shadow keeps only the bytes: each sample's bytes go into the
// file as Robolectric writes them, and on stop the file's tracks and timed samples are recorded, so that the file reads
// back through MediaExtractorShadow, and its duration, width and height through MediaMetadataRetriever.
package start;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(MediaMuxer.class)
public class MediaMuxerShadow extends ShadowMediaMuxer {
    /** What each muxed file holds, by its absolute path. */
    static final Map<String, Contents> FILES = new ConcurrentHashMap<>();
    private static final Map<Long, Contents> OPEN = new ConcurrentHashMap<>();

    @RealObject
    private MediaMuxer muxer;

    /** A file's tracks, and its samples by time, each with where its bytes lie in the file. */
    static final class Contents {
        final String path;
        final List<MediaFormat> formats = new ArrayList<>();
        final List<Sample> samples = new ArrayList<>();
        long length;

        Contents(String path) {
            this.path = path;
        }
    }

    static final class Sample {
        final int track;
        final long timeUs;
        final int flags;
        final long offset;
        final int size;

        Sample(int track, long timeUs, int flags, long offset, int size) {
            this.track = track;
            this.timeUs = timeUs;
            this.flags = flags;
            this.offset = offset;
            this.size = size;
        }
    }

    @Override
    @Implementation
    protected void __constructor__(String path, int format) throws IOException {
        super.__constructor__(path, format);
        OPEN.put(ReflectionHelpers.getField(muxer, "mNativeObject"), new Contents(path));
    }

    @Implementation
    protected static int nativeAddTrack(long handle, String[] keys, Object[] values) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }
        OPEN.get(handle).formats.add(ReflectionHelpers.callConstructor(MediaFormat.class, ClassParameter.from(Map.class, map)));
        return ShadowMediaMuxer.nativeAddTrack(handle, keys, values);
    }

    @Implementation
    protected static void nativeWriteSampleData(long handle, int track, ByteBuffer buffer, int offset, int size, long timeUs, int flags) {
        ShadowMediaMuxer.nativeWriteSampleData(handle, track, buffer, offset, size, timeUs, flags);
        Contents contents = OPEN.get(handle);
        contents.samples.add(new Sample(track, timeUs, flags, contents.length, size));
        contents.length += size;
    }

    /**
     * The file's duration runs to the end of its last sample, which lasts as long as the one before it in its track. As on
     * the device, a track without samples fails the stop.
     */
    @Implementation
    protected static void nativeStop(long handle) {
        ShadowMediaMuxer.nativeStop(handle);
        Contents contents = OPEN.remove(handle);
        if (contents.samples.stream().map(sample -> sample.track).distinct().count() < contents.formats.size()) {
            throw new IllegalStateException("Failed to stop the muxer");
        }
        contents.samples.sort(Comparator.comparingLong(sample -> sample.timeUs));
        FILES.put(new File(contents.path).getAbsolutePath(), contents);
        long endUs = 0;
        long[] lastUs = new long[contents.formats.size()];
        long[] frameUs = new long[contents.formats.size()];
        for (Sample sample : contents.samples) {
            frameUs[sample.track] = sample.timeUs - lastUs[sample.track];
            lastUs[sample.track] = sample.timeUs;
            endUs = Math.max(endUs, sample.timeUs + frameUs[sample.track]);
        }
        // Only duration, width and height are registered for the path; on the device the retriever
        // reads every key it supports, such as rotation or whether audio is present, from the file
        // itself.
        ShadowMediaMetadataRetriever.addMetadata(contents.path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf((endUs + 500) / 1000));
        for (MediaFormat format : contents.formats) {
            if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                ShadowMediaMetadataRetriever.addMetadata(contents.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(format.getInteger(MediaFormat.KEY_WIDTH)));
                ShadowMediaMetadataRetriever.addMetadata(contents.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(format.getInteger(MediaFormat.KEY_HEIGHT)));
            }
        }
    }

    /**
     * Writes one track of evenly timed samples lasting durationUs, as an encoder hands them on: frame i starts at
     * i * frameSamples / rate seconds, every syncEvery-th frame is a sync frame, and bytes are spread over the frames.
     */
    public static void writeTrack(MediaMuxer muxer, int track, long durationUs, int frameSamples, int rate, int syncEvery, long bytes) {
        long count = (durationUs * rate + frameSamples * 1_000_000L - 1) / (frameSamples * 1_000_000L);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (long i = 0; i < count; i++) {
            int size = (int) (bytes * (i + 1) / count - bytes * i / count);
            info.set(0, size, i * frameSamples * 1_000_000L / rate, i % syncEvery == 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            muxer.writeSampleData(track, ByteBuffer.allocate(size), info);
        }
    }
}
