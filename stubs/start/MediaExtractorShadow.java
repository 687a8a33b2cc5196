// Stand-in for the device's media extractor, where Robolectric's shadow stamps every sample at 0 and selects one track:
// serves the tracks and timed samples that MediaMuxerShadow recorded for a file, reading each sample's bytes from the
// file. Several tracks can be selected together; their samples come interleaved by time.
package start;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaExtractor.class)
public class MediaExtractorShadow {
    private MediaMuxerShadow.Contents contents;
    private RandomAccessFile file;
    /** For each track, the index in contents.samples of its next sample; -1 while it is not selected. */
    private int[] cursors;

    @Implementation
    protected void setDataSource(String path) throws IOException {
        // Only a file whose muxing MediaMuxerShadow recorded, and which still exists, opens here;
        // any other file throws IOException, while the device's extractor parses any supported
        // container it is given.
        contents = MediaMuxerShadow.FILES.get(new File(path).getAbsolutePath());
        if (contents == null || !new File(path).exists()) {
            throw new IOException("Failed to instantiate extractor.");
        }
        file = new RandomAccessFile(path, "r");
        cursors = new int[contents.formats.size()];
        Arrays.fill(cursors, -1);
    }

    @Implementation
    protected int getTrackCount() {
        return cursors.length;
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        return new MediaFormat(contents.formats.get(index));
    }

    @Implementation
    protected void selectTrack(int index) {
        if (cursors[index] < 0) {
            cursors[index] = next(index, 0);
        }
    }

    @Implementation
    protected void unselectTrack(int index) {
        cursors[index] = -1;
    }

    /** Each selected track goes to its last sync sample at or before timeUs, or else to its first sample. */
    @Implementation
    protected void seekTo(long timeUs, int mode) {
        // The mode argument is ignored, so every selected track lands on its previous sync sample;
        // the device's extractor also honours SEEK_TO_NEXT_SYNC and SEEK_TO_CLOSEST_SYNC.
        for (int track = 0; track < cursors.length; track++) {
            if (cursors[track] >= 0) {
                cursors[track] = next(track, 0);
                for (int i = cursors[track]; i < contents.samples.size() && contents.samples.get(i).timeUs <= timeUs; i = next(track, i + 1)) {
                    if ((contents.samples.get(i).flags & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                        cursors[track] = i;
                    }
                }
            }
        }
    }

    @Implementation
    protected boolean advance() {
        int index = current();
        if (index < contents.samples.size()) {
            int track = contents.samples.get(index).track;
            cursors[track] = next(track, index + 1);
        }
        return current() < contents.samples.size();
    }

    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) throws IOException {
        int index = current();
        if (index == contents.samples.size()) {
            return -1;
        }
        MediaMuxerShadow.Sample sample = contents.samples.get(index);
        byte[] bytes = new byte[sample.size];
        file.seek(sample.offset);
        file.readFully(bytes);
        buffer.clear();
        buffer.position(offset);
        buffer.put(bytes);
        buffer.limit(offset + sample.size).position(offset);
        return sample.size;
    }

    @Implementation
    protected int getSampleTrackIndex() {
        int index = current();
        return index < contents.samples.size() ? contents.samples.get(index).track : -1;
    }

    @Implementation
    protected long getSampleTime() {
        int index = current();
        return index < contents.samples.size() ? contents.samples.get(index).timeUs : -1;
    }

    @Implementation
    protected int getSampleFlags() {
        int index = current();
        return index < contents.samples.size() ? contents.samples.get(index).flags : -1;
    }

    @Implementation
    protected void release() {
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** The earliest of the selected tracks' next samples (samples are kept by time, so the lowest index), or the count. */
    private int current() {
        int first = contents.samples.size();
        for (int cursor : cursors) {
            if (cursor >= 0) {
                first = Math.min(first, cursor);
            }
        }
        return first;
    }

    private int next(int track, int from) {
        while (from < contents.samples.size() && contents.samples.get(from).track != track) {
            from++;
        }
        return from;
    }
}
