// Stand-in for the Flutter record plugin's PCMReader: an AudioRecord at the format's rate and channels, read a buffer at a time.
package com.llfbandit.record.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;

import java.util.Arrays;

public class PCMReader {
    public final AudioRecord audioRecord;
    private final byte[] buffer;

    public PCMReader(RecordConfig config, MediaFormat format) {
        int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int size = AudioRecord.getMinBufferSize(rate, channels, AudioFormat.ENCODING_PCM_16BIT);
        buffer = new byte[size];
        audioRecord = new AudioRecord(config.source, rate, channels, AudioFormat.ENCODING_PCM_16BIT, size);
    }

    public byte[] read() {
        int count = audioRecord.read(buffer, 0, buffer.length);
        return count > 0 ? Arrays.copyOf(buffer, count) : new byte[0];
    }
}
