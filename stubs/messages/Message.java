// Stand-in for a message object two libraries share: a plugin's event target (listener) with its RTSP client,
// and media3's RTSP DESCRIBE response (code, headers, session description).
package messages;

import androidx.media3.exoplayer.rtsp.RtspClient;
import androidx.media3.exoplayer.rtsp.RtspHeaders;

public class Message {
    public Object listener;
    public Object client;
    public int code;
    public RtspHeaders headers;
    public Object description;

    public Message(Object listener, Object client) {
        this.listener = listener;
        this.client = client;
    }

    public Message(int code, RtspHeaders headers, Object description) {
        this.code = code;
        this.headers = headers;
        this.description = description;
    }

    /** Hands the described session on to the client's listener. */
    public void onDescribeResponse(Message response) {
        ((RtspClient) client).reporter.onDescribed(response.description);
    }

    /** A PAUSE answered: the session is ready again. */
    public void onPauseResponse() {
        ((RtspClient) client).state = 1;
    }
}
