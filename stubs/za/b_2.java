// Stand-in for the encoder thread's codec callback (za.b_2): encoded output goes to its stream, errors to the thread.
package za;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class b_2 extends MediaCodec.Callback {
    public final d_2 thread;

    public b_2(d_2 thread) {
        this.thread = thread;
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        ByteBuffer buffer = codec.getOutputBuffer(index);
        try {
            if (buffer != null && thread.h != null && info.size > 0) {
                byte[] bytes = new byte[info.size];
                buffer.position(info.offset);
                buffer.get(bytes);
                thread.h.write(bytes);
            }
        } catch (IOException e) {
            thread.d(e);
        }
        codec.releaseOutputBuffer(index, false);
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        thread.d(e);
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
    }
}
