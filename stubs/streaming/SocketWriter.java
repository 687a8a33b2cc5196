// Stand-in for media3's RtspMessageChannel.Sender: a message's lines joined by CRLF, written to the socket's stream on its handler.
package streaming;

import android.os.Handler;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.rtsp.DispatchTask;
import text.LineJoiner;

public final class SocketWriter {
    public final OutputStream output;
    public final Handler handler;

    public SocketWriter(OutputStream output, Handler handler) {
        this.output = output;
        this.handler = handler;
    }

    public void send(List<?> lines) {
        byte[] data = new LineJoiner(RtspHelper.charset, 1).join(lines).getBytes(StandardCharsets.UTF_8);
        handler.post(new DispatchTask(this, data, lines));
    }
}
