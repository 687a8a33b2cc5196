// Stand-in for media3's RtspMessageChannel: its Sender writes a message's lines, joined by CRLF, on its handler.
package androidx.media3.exoplayer.rtsp;

import android.os.Handler;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.rtsp.DispatchTask;
import text.LineJoiner;

public final class RtspMessageChannel {
    private RtspMessageChannel() {
    }

    public static final class Sender {
        public final OutputStream outputStream;
        public final Handler senderThreadHandler;

        /**
         * Takes its handler from the caller, whereas media3's Sender starts its own sender thread.
         */
        public Sender(OutputStream outputStream, Handler senderThreadHandler) {
            this.outputStream = outputStream;
            this.senderThreadHandler = senderThreadHandler;
        }

        public void send(List<?> lines) {
            byte[] data = new LineJoiner(RtspMessageUtil.CRLF, 1).join(lines).getBytes(StandardCharsets.UTF_8);
            senderThreadHandler.post(new DispatchTask(this, data, lines));
        }
    }
}
