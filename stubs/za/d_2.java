// Stand-in for an audio encoder thread (za.d_2): its codec name, PCM format and output, the codec and stream it opens, and the error it got.
package za;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.HandlerThread;

public class d_2 extends HandlerThread {
    public final Output a;
    public final Files b = new Files();
    public final MediaFormat c;
    public final String e;
    public MediaCodec g;
    public xa.c_2 h;
    /** Bytes of input PCM per microsecond. */
    public float j;
    public Exception error;

    public d_2(String codecName, MediaFormat format, String outputPath) {
        super("EncoderThread");
        this.e = codecName;
        this.c = format;
        this.a = new Output(outputPath);
    }

    /** Keeps the failure. */
    public void d(Exception e) {
        error = e;
    }

    public static final class Output {
        public final String a;

        public Output(String path) {
            this.a = path;
        }
    }

    public static final class Files {
        /** Opens the output file for writing. */
        public xa.c_2 d(String path) throws java.io.IOException {
            return new xa.c_2(path);
        }
    }
}
