// Stand-in for media3's RTSP message sender and its RtspResponse: a sender keeps the next CSeq in code and
// its client in payload; a response keeps its status, headers and body.
package protocol;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import androidx.media3.exoplayer.rtsp.RtspClient;
import androidx.media3.exoplayer.rtsp.RtspHeaders;
import androidx.media3.exoplayer.rtsp.RtspMessageUtil;
import androidx.media3.exoplayer.rtsp.RtspRequest;

import collect.MapFactory;

public class RtspMessage {
    public int code;
    public Object headers;
    public Object payload;
    private RtspRequest lastRequest;

    public RtspMessage(int code, Object headers, Object payload) {
        this.code = code;
        this.headers = headers;
        this.payload = payload;
    }

    /** A request with the common headers, the next CSeq, the client's credentials once challenged, and the extra headers. */
    public RtspRequest build(int method, String sessionId, Object extraHeaders, Uri uri) {
        RtspClient client = (RtspClient) payload;
        RtspHeaders.Builder builder = new RtspHeaders.Builder(client.protocol, sessionId, code++);
        // A challenge without user info just leaves out Authorization here, while media3's sender
        // fails a state check.
        if (client.authChallenge != null && client.rtspAuthUserInfo != null) {
            builder.add("Authorization", client.authChallenge.getAuthorizationHeaderValue(client.rtspAuthUserInfo, method, uri));
        }
        MapFactory extra = (MapFactory) extraHeaders;
        for (Object name : extra.keySet()) {
            builder.add((String) name, (String) extra.get(name));
        }
        return new RtspRequest(uri, method, new RtspHeaders(builder), "");
    }

    /** Registers the request under its CSeq and writes it to the client's channel. */
    public void send(Object message) {
        RtspRequest request = (RtspRequest) message;
        RtspClient client = (RtspClient) payload;
        // A CSeq that is already pending is overwritten here, while media3's sender fails a state
        // check first.
        client.pendingRequests.put(Integer.parseInt(request.headers.get("CSeq")), request);
        List<String> lines = new ArrayList<>();
        lines.add(RtspMessageUtil.toMethodString(request.method) + " " + request.uri + " RTSP/1.0");
        for (Object name : request.headers.entries.map.keySet()) {
            for (Object value : request.headers.entries.get((String) name)) {
                lines.add(name + ": " + value);
            }
        }
        lines.add("");
        lines.add(request.messageBody);
        client.channel.send(lines);
        lastRequest = request;
    }

    /** Sends the last request again, with a new CSeq and the credentials for the challenge now held. */
    public void resetAuth() {
        RtspClient client = (RtspClient) payload;
        MapFactory extra = new MapFactory();
        for (Object name : lastRequest.headers.entries.map.keySet()) {
            if (!name.equals("CSeq") && !name.equals("User-Agent") && !name.equals("Session") && !name.equals("Authorization")) {
                extra.entries.put(name, lastRequest.headers.get((String) name));
            }
        }
        send(build(lastRequest.method, client.sessionId, extra, lastRequest.uri));
    }
}
