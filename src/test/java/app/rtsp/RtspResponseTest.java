/*
 * Plays RTSP server replies into an RtspClient and checks what the client writes back and what it
 * reports. request builds and sends a client request so its CSeq is pending, then discards the
 * written bytes. receive feeds reply lines, idles the main looper so queued socket writes
 * complete, and returns only the new output. CSeq values start at 0 and rise by one per request
 * the client sends, so every scripted reply must quote the CSeq of the request it answers.
 */
package app.rtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.media3.exoplayer.rtsp.RtspClient;
import androidx.media3.exoplayer.rtsp.RtspMediaSource.RtspUdpUnsupportedTransportException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import collect.ImmutableLists;
import collect.KeyedLists;
import collect.MapFactory;
import messages.Message;
import protocol.Reporter;

@RunWith(RobolectricTestRunner.class)
public class RtspResponseTest {
    /**
     * Stands in for the client's output stream; writes collect here until request or receive
     * resets it.
     */
    private final ByteArrayOutputStream socket = new ByteArrayOutputStream();
    private final List<Object> told = new ArrayList<>();
    /**
     * Errors add message then cause, and play start adds time then timings, so the indexes used in
     * told follow the order of reports.
     */
    private final Reporter reporter = new Reporter() {
        @Override public void error(String message, Throwable cause) { told.add(message); told.add(cause); }
        @Override public void onDescribed(Object sdp) { told.add(sdp); }
        @Override public void onPlayStarted(long startUs, List<?> timings) { told.add(startUs); told.add(timings); }
    };

    private RtspClient client(String uri) {
        return new RtspClient(Uri.parse(uri), "ua", reporter, socket);
    }

    /**
     * Headers come as alternating name and value, so half the array length is the header count;
     * method is passed to sender.build as given.
     */
    private void request(RtspClient client, int method, Object... headers) {
        client.sender.send(client.sender.build(method, client.sessionId, MapFactory.create(headers.length / 2, headers, null), client.uri));
        shadowOf(Looper.getMainLooper()).idle();
        // The request's own bytes are cleared, so the next receive returns only what the reply
        // caused.
        socket.reset();
    }

    /** Feeds lines to DispatchTask 23, lets the socket writes run, and returns what was written since the last call. */
    private String receive(RtspClient client, String... lines) {
        new DispatchTask(23, new Message(null, client), ImmutableLists.of((Object[]) lines)).run();
        shadowOf(Looper.getMainLooper()).idle();
        String written = socket.toString();
        socket.reset();
        return written;
    }

    @Test
    public void responsesAreMatchedByCSeqAndDriveTheSession() {
        RtspClient client = client("rtsp://host/s");
        request(client, 4);
        // A reply whose CSeq no request was sent under is ignored and nothing is written.
        assertEquals("", receive(client, "RTSP/1.0 200 OK", "CSeq: 9", "", ""));
        // The reply to CSeq 0 lists DESCRIBE in Public, and the client follows up with DESCRIBE as
        // CSeq 1, asking for application/sdp.
        String describe = receive(client, "RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE, PLAY", "", "");
        assertTrue(describe, describe.startsWith("DESCRIBE rtsp://host/s RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 1\r\nAccept: application/sdp\r\n"));
        // The body after the blank line is reported as parsed SDP keyed by field letter, so "m"
        // maps to the media line without its "m=" prefix.
        receive(client, "RTSP/1.0 200 OK", "CSeq: 1", "", "v=0", "m=audio 0 RTP/AVP 96");
        assertEquals("audio 0 RTP/AVP 96", ((KeyedLists) told.get(0)).get("m").get(0));

        request(client, 10, "Transport", "RTP/AVP/TCP;interleaved=0-1");
        // The session id is taken from before ";timeout", and the client follows with PLAY as CSeq
        // 3, carrying that session and a range from zero.
        String play = receive(client, "RTSP/1.0 200 OK", "CSeq: 2", "Session: abc;timeout=30", "Transport: RTP/AVP/TCP", "", "");
        assertEquals("abc", client.sessionId);
        assertTrue(play, play.startsWith("PLAY rtsp://host/s RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 3\r\nSession: abc\r\nRange: npt=0.000-"));
        receive(client, "RTSP/1.0 200 OK", "CSeq: 3", "Range: npt=1.5-", "RTP-Info: url=track1;seq=5;rtptime=900", "", "");
        assertEquals(1500000L, told.get(1));
        assertEquals(Uri.parse("rtsp://host/s/track1"), ((MapFactory) ((List<?>) told.get(2)).get(0)).get("url"));
        // 15000 ms is half of the 30 s timeout sent in the Session header.
        assertEquals(15000L, client.keepAliveMonitor.intervalMs);
        assertEquals(2, client.state);

        // An OPTIONS reply without Public goes on to DESCRIBE as well.
        RtspClient bare = client("rtsp://host/b");
        request(bare, 4);
        String described = receive(bare, "RTSP/1.0 200 OK", "CSeq: 0", "", "");
        assertTrue(described, described.startsWith("DESCRIBE rtsp://host/b RTSP/1.0\r\n"));
    }

    @Test
    public void unauthorizedIsRetriedOnceWithTheChallenge() {
        RtspClient client = client("rtsp://user:pw@host/s");
        request(client, 2, "Accept", "application/sdp");
        // The first 401 is resent as CSeq 1 with a Digest Authorization built from the URI's user,
        // the challenge's realm and nonce, and the request URI. The original Accept header is
        // kept.
        String retry = receive(client, "RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "", "");
        assertTrue(retry, retry.startsWith("DESCRIBE rtsp://user:pw@host/s RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 1\r\n"
                + "Authorization: Digest username=\"user\", realm=\"r\", nonce=\"n\", uri=\"rtsp://user:pw@host/s\", response=\""));
        assertTrue(retry.contains("Accept: application/sdp\r\n"));
        // A second 401 is not retried: nothing is written and the failure is reported as method
        // name plus status.
        assertEquals("", receive(client, "RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", "", ""));
        assertEquals("DESCRIBE 401", told.get(0));
    }

    @Test
    public void redirectIsFollowedAndOtherStatusesFail() {
        RtspClient client = client("rtsp://host/s");
        request(client, 2);
        // A 302 Location replaces the request URI, its user info becomes the stored credentials,
        // and the request is resent there.
        String describe = receive(client, "RTSP/1.0 302 Moved", "CSeq: 0", "Location: rtsp://u:p@other/t", "", "");
        assertTrue(describe, describe.startsWith("DESCRIBE rtsp://u:p@other/t RTSP/1.0\r\n"));
        assertEquals("u", client.rtspAuthUserInfo.username);
        // A 301 without Location is reported as an error instead of being resent.
        receive(client, "RTSP/1.0 301 Moved", "CSeq: 1", "", "");
        assertEquals("Redirection without new location.", told.get(0));

        request(client, 10, "Transport", "RTP/AVP;unicast");
        // The 461 cause lands at index 3, after the redirect error's message and cause and this
        // error's message.
        receive(client, "RTSP/1.0 461 Unsupported Transport", "CSeq: 2", "", "");
        assertTrue(told.get(3) instanceof RtspUdpUnsupportedTransportException);
        request(client, 5);
        // Any other failing status is reported as method name plus status code.
        receive(client, "RTSP/1.0 404 Not Found", "CSeq: 3", "", "");
        assertEquals("PAUSE 404", told.get(4));
    }

    @Test
    public void serverRequestIsAnswered405WithItsCSeq() {
        RtspClient client = client("rtsp://host/s");
        client.sessionId = "abc";
        // The server's own request, even with a lower-case cseq header, is answered 405 echoing
        // CSeq 7 and the current session. It leaves sender.code at 8 and nothing pending under 7.
        String reply = receive(client, "GET_PARAMETER rtsp://host/s RTSP/1.0", "cseq: 7", "", "");
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nUser-Agent: ua\r\nCSeq: 7\r\nSession: abc\r\n\r\n", reply);
        assertEquals(8, client.sender.code);
        assertNull(client.pendingRequests.get(7));
    }
}
