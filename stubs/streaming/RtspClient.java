// Stand-in for media3's RtspClient: the session state that responses update, its sender, channel and listeners.
package streaming;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.io.OutputStream;

import collect.MapFactory;
import protocol.Reporter;
import protocol.RtspFailure;
import protocol.RtspMessage;
import relay.ControlUri;
import androidx.media3.common.C;
import androidx.media3.common.util.Util;

public final class RtspClient {
    public final String protocol;
    public final Reporter reporter;
    public final Reporter sessionSink;
    public final SocketWriter channel;
    public final RtspMessage sender = new RtspMessage(0, null, this);
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    public Uri uri;
    public ControlUri controlUri;
    public int state;
    public String sessionId;
    public long sessionTimeout = 60000;
    public long pendingSeek = C.TIME_UNSET;
    public RtspHelper.Challenge authChallenge;
    public boolean authenticated;
    public KeepAliveTask keepAliveTask;

    public RtspClient(Uri uri, String userAgent, Reporter reporter, OutputStream output) {
        this.uri = uri;
        this.controlUri = RtspHelper.toControlUri(uri);
        this.protocol = userAgent;
        this.reporter = reporter;
        this.sessionSink = reporter;
        this.channel = new SocketWriter(output, new Handler(Looper.getMainLooper()));
    }

    /** After a SETUP, goes on to PLAY the session from its start. */
    public void continueSetup() {
        sender.send(sender.build(6, sessionId, MapFactory.create(1, new Object[]{"Range", "npt=0.000-"}, null), uri));
    }

    public static void notifyFailure(RtspClient client, RtspFailure failure) {
        client.reporter.error(failure.getMessage(), failure);
    }
}
