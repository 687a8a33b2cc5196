/*
 * Joins MP4 files end to end, or keeps chosen time ranges of one MP4 and joins them, by copying
 * compressed samples from MediaExtractor into a MediaMuxer without re-encoding. mergeVideos and
 * cutAndMerge each probe the first or only input for video and audio tracks, register them with
 * the muxer and start it. They then call appendFile or copyTrimmedSegment once per piece, passing
 * a running offset so each piece's timestamps follow the last. readVideoInfo supplies duration and
 * size, saveToGallery can copy the result into the shared Movies collection, and buildResultMap
 * packs everything into the returned map.
 */
package app.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.recorder.VideoMetadata;
import kotlin.io.CloseableKt;
import app.util.Strings;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.ConstantsKt;

public abstract class VideoMerger {

    /**
     * Returns null when no path names an existing non-empty file. Returns the lone file's info
     * when only one qualifies, without copying it. Otherwise it writes a new merged MP4 and
     * returns its info. Missing or empty files are dropped without notice.
     */
    public static Map<String, Object> mergeVideos(
            Activity activity,
            List<String> mp4Paths,
            boolean deleteSources
    ) throws IOException {

        List<File> inputFiles = new ArrayList<File>(CollectionsKt.collectionSizeOrDefault(mp4Paths, 10));
        for (String path : mp4Paths) {
            inputFiles.add(new File(path));
        }

        List<File> validFiles = new ArrayList<File>();
        for (File f : inputFiles) {
            if (f.exists() && f.length() > 0) {
                validFiles.add(f);
            }
        }

        if (validFiles.isEmpty()) {
            return null;
        }

        // The single input is returned without copying, so deleteSources is not applied to it.
        if (validFiles.size() == 1) {
            File single = validFiles.get(0);
            VideoMetadata metadata = readVideoInfo(single);
            return buildResultMap(single, metadata, null);
        }

        // A timestamped output file in the app's external Movies folder, deleted again if anything
        // below throws.
        File outputFile = createOutputFile(activity);

        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // Maps each source track index to its muxer track index. Only the first file is
            // probed, so these indexes also select the tracks in every later file.
            LinkedHashMap<Integer, Integer> trackMap = new LinkedHashMap<Integer, Integer>();

            int videoWidth = 0;
            int videoHeight = 0;

            MediaExtractor probe = new MediaExtractor();
            try {
                // Tracks must be added before muxer.start(), which is why the formats are read
                // from the first file up front.
                probe.setDataSource(validFiles.get(0).getAbsolutePath());

                for (int i = 0; i < probe.getTrackCount(); i++) {
                    MediaFormat format = probe.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    // Tracks with no MIME type or one other than video or audio are left out of
                    // the map and never copied.
                    if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                        int muxTrackIdx = muxer.addTrack(format);
                        trackMap.put(i, muxTrackIdx);
                        if (mime.startsWith("video/")) {
                            // Size of the last video track seen, or 0 when absent; used only if
                            // the merged file's metadata reports no size.
                            videoWidth = format.containsKey(MediaFormat.KEY_WIDTH)
                                    ? format.getInteger(MediaFormat.KEY_WIDTH) : 0;
                            videoHeight = format.containsKey(MediaFormat.KEY_HEIGHT)
                                    ? format.getInteger(MediaFormat.KEY_HEIGHT) : 0;
                        }
                    }
                }
            } finally {
                probe.release();
            }

            muxer.start();

            // Running start time in microseconds. Files lasting 2,000,000 and 3,000,000 us place
            // the second file's first sample at 2,000,000 us and end at 5,000,000.
            long timeOffsetUs = 0;
            for (File file : validFiles) {
                long appended = appendFile(file, muxer, trackMap, timeOffsetUs);
                timeOffsetUs += appended;
            }

            // stop finishes the MP4. muxer is set to null after release so the catch block does
            // not release it a second time.
            muxer.stop();
            muxer.release();
            muxer = null;

            // Sources are deleted only after the output is fully written.
            if (deleteSources) {
                for (File f : validFiles) {
                    f.delete();
                }
            }

            // Duration is the summed offset in ms, so 5,033,334 us becomes 5033 ms. The output's
            // own width and height are used when positive.
            VideoMetadata metadata = readVideoInfo(outputFile);
            return buildResultMap(
                    outputFile,
                    new VideoMetadata(
                            (int) (timeOffsetUs / 1000L),
                            metadata.width > 0 ? metadata.width : videoWidth,
                            metadata.height > 0 ? metadata.height : videoHeight
                    ),
                    null
            );

        } catch (Exception e) {
            // Release errors are swallowed so the original exception is the one rethrown, after
            // the partial output is removed.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
            outputFile.delete();
            throw e;
        }
    }

    /**
     * Copies every sample of the mapped tracks from file into muxer, shifting each timestamp by
     * timeOffsetUs. Returns the span by which the next file must be shifted.
     */
    public static long appendFile(
            File file,
            MediaMuxer muxer,
            LinkedHashMap<Integer, Integer> trackMap,
            long timeOffsetUs
    ) throws IOException {

        long maxTimeUs = 0;
        // One 2 MiB (2,097,152-byte) buffer is reused for every sample and cleared before each
        // read.
        ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(file.getAbsolutePath());

            // Indexes come from probing the first merged file and are used as they are for this
            // file.
            for (int extractorTrack : trackMap.keySet()) {
                extractor.selectTrack(extractorTrack);
            }

            while (true) {
                int trackIndex = extractor.getSampleTrackIndex();
                // A negative track index means the extractor has no more samples.
                if (trackIndex < 0) break;

                Integer muxTrack = trackMap.get(trackIndex);
                // Samples on tracks outside the map are stepped over without being read.
                if (muxTrack == null) {
                    extractor.advance();
                    continue;
                }

                buffer.clear();
                int sampleSize = extractor.readSampleData(buffer, 0);
                if (sampleSize < 0) break;

                long sampleTime = extractor.getSampleTime();
                // An unknown (negative) time is clamped to 0 so the written time never falls
                // before the offset.
                if (sampleTime < 0) sampleTime = 0;

                // Largest sample time across all tracks, which sets this file's span.
                if (sampleTime > maxTimeUs) maxTimeUs = sampleTime;

                info.offset = 0;
                info.size = sampleSize;
                info.presentationTimeUs = timeOffsetUs + sampleTime;
                // Sample flags are passed through so sync frames stay marked in the output.
                info.flags = extractor.getSampleFlags();

                muxer.writeSampleData(muxTrack, buffer, info);
                extractor.advance();
            }
        } finally {
            extractor.release();
        }

        // A fixed 33,334 us is added to the last sample time, and the container's reported
        // duration wins if longer. For example, a last sample at 1,966,666 us gives 2,000,000, but
        // a reported 2,100 ms gives 2,100,000, which is returned.
        long fileDurationUs = maxTimeUs + 33334;
        VideoMetadata metadata = readVideoInfo(file);
        long metadataDurationUs = metadata.durationMs * 1000L;
        return Math.max(fileDurationUs, metadataDurationUs);
    }

    /**
     * On API level 29 (Q) and later, inserts a pending MediaStore video under a subfolder of
     * Movies and copies the file's bytes into it. Returns the entry's URI text, its relative path
     * with the file name, and the file's length. Returns null on older versions, when no URI or
     * stream is given, or on any exception.
     */
    public static Triple<String, String, Long> saveToGallery(Activity activity, File file) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String relativePath = Environment.DIRECTORY_MOVIES + "/Lingling";
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath);
                // IS_PENDING 1 keeps the entry hidden from other apps while its bytes are still
                // being written.
                values.put(MediaStore.Video.Media.IS_PENDING, 1);

                ContentResolver resolver = activity.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) return null;

                OutputStream out = resolver.openOutputStream(uri);
                if (out == null) return null;
                // Copy the file into the gallery entry, closing both streams and keeping the first failure
                try {
                    FileInputStream input = new FileInputStream(file);
                    try {
                        ByteStreamsKt.copyTo(input, out, ConstantsKt.DEFAULT_BUFFER_SIZE);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(input, e);
                        throw e;
                    }
                    input.close();
                } catch (Throwable e) {
                    CloseableKt.closeFinally(out, e);
                    throw e;
                }
                out.close();

                values.clear();
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                // The pending flag is cleared only after the copy finished and both streams
                // closed.
                resolver.update(uri, values, null, null);

                // The length is the source file's length, which buildResultMap reports as
                // sizeBytes.
                return new Triple<>(
                        uri.toString(),
                        relativePath + "/" + file.getName(),
                        file.length()
                );
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Builds a path with a second-resolution timestamp under a fixed folder in the app's external
     * Movies directory. Two calls within the same second return the same path.
     */
    public static File createOutputFile(Activity activity) {
        File outputDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "guqin_recorder");
        // The folder is created if needed. The file itself is created only when the muxer opens
        // it.
        outputDir.mkdirs();
        // Locale.US keeps the timestamp digits ASCII whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String timestamp = sdf.format(new Date());
        return new File(outputDir, Strings.concat("guqin_merged_", timestamp, ".mp4"));
    }

    /**
     * Keeps the listed millisecond ranges of one MP4 in list order and joins them into a new file.
     * It can also copy the result to the gallery. Returns null if the input is missing or empty.
     */
    public static Map<String, Object> cutAndMerge(
            Activity activity,
            String mp4Path,
            List<Pair<Integer, Integer>> segments,
            boolean deleteSources,
            boolean exportToGallery
    ) throws IOException {

        File inputFile = new File(mp4Path);
        if (!inputFile.exists() || inputFile.length() <= 0) {
            return null;
        }

        List<Pair<Integer, Integer>> validSegments = new ArrayList<Pair<Integer, Integer>>();
        for (Pair<Integer, Integer> seg : segments) {
            int startMs = seg.getFirst();
            int endMs = seg.getSecond();
            // Ranges shorter than 250 ms are dropped, reversed ones included since their
            // difference is negative. For example, 1000..1200 is dropped and 1000..1250 is kept.
            if (endMs - startMs >= 250) {
                validSegments.add(seg);
            }
        }

        List<Pair<Long, Long>> cutRangesUs = new ArrayList<Pair<Long, Long>>(CollectionsKt.collectionSizeOrDefault(validSegments, 10));
        for (Pair<Integer, Integer> seg : validSegments) {
            int startMs = seg.getFirst();
            int endMs = seg.getSecond();
            // Values are widened to long before multiplying so large times cannot overflow int.
            // For example, 3,000,000 ms becomes 3,000,000,000 us, beyond int range.
            cutRangesUs.add(new Pair<Long, Long>((long) startMs * 1000L, (long) endMs * 1000L));
        }

        // With no usable range, no new file is written and the input itself is reported.
        if (cutRangesUs.isEmpty()) {
            VideoMetadata metadata = readVideoInfo(inputFile);
            Triple<String, String, Long> entry = exportToGallery ? saveToGallery(activity, inputFile) : null;
            // The input is the only result here, so it is deleted only once the gallery holds a copy.
            if (deleteSources && entry != null) {
                inputFile.delete();
            }
            return buildResultMap(inputFile, metadata, entry);
        }

        File outputFile = createOutputFile(activity);

        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            LinkedHashMap<Integer, Integer> trackMap = new LinkedHashMap<Integer, Integer>();

            int videoWidth = 0;
            int videoHeight = 0;

            MediaExtractor probe = new MediaExtractor();
            try {
                // Only the one input is probed, and its track indexes are reused by every segment
                // copy.
                probe.setDataSource(inputFile.getAbsolutePath());

                for (int i = 0; i < probe.getTrackCount(); i++) {
                    MediaFormat format = probe.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                        int muxTrackIdx = muxer.addTrack(format);
                        trackMap.put(i, muxTrackIdx);
                        if (mime.startsWith("video/")) {
                            videoWidth = format.containsKey(MediaFormat.KEY_WIDTH)
                                    ? format.getInteger(MediaFormat.KEY_WIDTH) : 0;
                            videoHeight = format.containsKey(MediaFormat.KEY_HEIGHT)
                                    ? format.getInteger(MediaFormat.KEY_HEIGHT) : 0;
                        }
                    }
                }
            } finally {
                probe.release();
            }

            muxer.start();

            long timeOffsetUs = 0;
            // Ranges are copied in list order, so overlapping or out-of-order ranges are each
            // written after the previous one.
            for (Pair<Long, Long> range : cutRangesUs) {
                long startUs = range.getFirst();
                long endUs = range.getSecond();
                long segmentDurationUs = copyTrimmedSegment(inputFile, muxer, trackMap, startUs, endUs, timeOffsetUs);
                timeOffsetUs += segmentDurationUs;
            }

            muxer.stop();
            muxer.release();
            muxer = null;

            // The input is deleted only after the cut output is complete, whether or not a gallery
            // copy is made.
            if (deleteSources) {
                inputFile.delete();
            }

            VideoMetadata metadata = readVideoInfo(outputFile);

            // Export runs after the muxer is finished. A failed export only leaves galleryUri and
            // galleryPath null, and sizeBytes falls back to the output's length.
            Triple<String, String, Long> entry = exportToGallery ? saveToGallery(activity, outputFile) : null;
            return buildResultMap(
                    outputFile,
                    new VideoMetadata(
                            (int) (timeOffsetUs / 1000L),
                            metadata.width > 0 ? metadata.width : videoWidth,
                            metadata.height > 0 ? metadata.height : videoHeight
                    ),
                    entry
            );
        } catch (Exception e) {
            // The partial output is removed and the original exception rethrown. Release errors
            // are ignored.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
            outputFile.delete();
            throw e;
        }
    }

    /**
     * Copies samples of the mapped tracks whose time lies in [startUs, endUs) from inputFile into
     * muxer. Each is shifted so that startUs lands at timeOffsetUs. Returns the span to add to the
     * running offset.
     */
    public static long copyTrimmedSegment(
            File inputFile,
            MediaMuxer muxer,
            LinkedHashMap<Integer, Integer> trackMap,
            long startUs,
            long endUs,
            long timeOffsetUs
    ) throws IOException {

        long maxTimeUs = 0;
        ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(inputFile.getAbsolutePath());

            for (int extractorTrack : trackMap.keySet()) {
                extractor.selectTrack(extractorTrack);
            }

            // Reading starts at the sync sample at or before startUs. Samples earlier than startUs
            // are then stepped over, not written.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

            while (true) {
                int trackIndex = extractor.getSampleTrackIndex();
                if (trackIndex < 0) break;

                long sampleTimeUs = extractor.getSampleTime();
                if (sampleTimeUs < 0) break;

                // The first sample at or after endUs, on any track, ends the copy for all tracks.
                if (sampleTimeUs >= endUs) break;

                Integer muxTrack = trackMap.get(trackIndex);
                if (muxTrack == null) {
                    extractor.advance();
                    continue;
                }

                if (sampleTimeUs < startUs) {
                    extractor.advance();
                    continue;
                }

                buffer.clear();
                int sampleSize = extractor.readSampleData(buffer, 0);
                if (sampleSize < 0) break;

                // With startUs 2,000,000 and offset 5,000,000, a sample at 2,500,000 us is written
                // at 5,500,000 us.
                long sampleTime = sampleTimeUs - startUs + timeOffsetUs;
                long relativeTime = sampleTimeUs - startUs;
                if (relativeTime > maxTimeUs) maxTimeUs = relativeTime;

                info.offset = 0;
                info.size = sampleSize;
                info.presentationTimeUs = sampleTime;
                info.flags = extractor.getSampleFlags();

                muxer.writeSampleData(muxTrack, buffer, info);
                extractor.advance();
            }
        } finally {
            extractor.release();
        }

        // The larger of the last relative time plus 33,334 us and the requested length. For
        // 2,000,000..4,000,000 with the last sample 1,966,000 us in, max(1,999,334, 2,000,000)
        // gives 2,000,000.
        long segmentDurationUs = maxTimeUs + 33334;
        long requestedDurationUs = endUs - startUs;
        return Math.max(segmentDurationUs, requestedDurationUs);
    }

    /**
     * Reads duration in ms, width and height from the file's metadata. A missing or non-integer
     * value becomes 0. The retriever is released even if setDataSource throws.
     */
    public static VideoMetadata readVideoInfo(File file) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());

            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Integer parsedDuration = durationText != null ? StringsKt.toIntOrNull(durationText) : null;
            int durationMs = parsedDuration != null ? parsedDuration : 0;

            String widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            Integer parsedWidth = widthText != null ? StringsKt.toIntOrNull(widthText) : null;
            int width = parsedWidth != null ? parsedWidth : 0;

            int height = 0;
            String heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (heightText != null) {
                Integer parsedHeight = StringsKt.toIntOrNull(heightText);
                if (parsedHeight != null) {
                    height = parsedHeight;
                }
            }

            return new VideoMetadata(durationMs, width, height);
        } finally {
            retriever.release();
        }
    }

    /**
     * Builds the result map. fps, videoCodec and audioCodec are always the fixed values 30, h264
     * and aac, not read from the file.
     */
    public static Map<String, Object> buildResultMap(File file, VideoMetadata metadata, Triple<String, String, Long> entry) {
        String galleryUri = entry != null ? entry.getFirst() : null;
        String galleryPath = entry != null ? entry.getSecond() : null;
        // The size of the gallery copy is used when one was saved
        long sizeBytes = entry != null ? entry.getThird() : file.length();

        Pair[] entries = new Pair[10];
        entries[0] = new Pair<String, Object>("filePath", file.getAbsolutePath());
        entries[1] = new Pair<String, Object>("galleryUri", galleryUri);
        entries[2] = new Pair<String, Object>("galleryPath", galleryPath);
        entries[3] = new Pair<String, Object>("durationMs", metadata.durationMs);
        entries[4] = new Pair<String, Object>("width", metadata.width);
        entries[5] = new Pair<String, Object>("height", metadata.height);
        entries[6] = new Pair<String, Object>("fps", 30);
        entries[7] = new Pair<String, Object>("sizeBytes", sizeBytes);
        entries[8] = new Pair<String, Object>("videoCodec", "h264");
        entries[9] = new Pair<String, Object>("audioCodec", "aac");
        // Kotlin's mapOf keeps the pairs in this order when iterated.
        return MapsKt.mapOf(entries);
    }
}
