// Stand-in for media3's RtspClient: the session state that responses update, its sender, channel and listeners.
// Its KeepAliveMonitor sends OPTIONS on the session every interval.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.media3.common.C;
import androidx.media3.exoplayer.rtsp.RtspMediaSource.RtspPlaybackException;
import androidx.media3.exoplayer.rtsp.RtspMessageUtil.RtspAuthUserInfo;

import java.io.OutputStream;

import collect.MapFactory;
import protocol.Reporter;
import protocol.RtspMessage;

public final class RtspClient {
    public final String protocol;
    public final Reporter reporter;
    public final Reporter sessionSink;
    public final RtspMessageChannel.Sender channel;
    public final RtspMessage sender = new RtspMessage(0, null, this);
    public final SparseArray<RtspRequest> pendingRequests = new SparseArray<>();
    public Uri uri;
    public RtspAuthUserInfo rtspAuthUserInfo;
    public int state;
    public String sessionId;
    public long sessionTimeout = 60000;
    public long pendingSeek = C.TIME_UNSET;
    public RtspAuthenticationInfo authChallenge;
    public boolean authenticated;
    public KeepAliveMonitor keepAliveMonitor;

    public RtspClient(Uri uri, String userAgent, Reporter reporter, OutputStream output) {
        // The uri is kept as given, user info included, unlike media3, which strips the user info
        // from the uri it stores after reading the credentials.
        this.uri = uri;
        this.rtspAuthUserInfo = RtspMessageUtil.parseUserInfo(uri);
        this.protocol = userAgent;
        this.reporter = reporter;
        this.sessionSink = reporter;
        this.channel = new RtspMessageChannel.Sender(output, new Handler(Looper.getMainLooper()));
    }

    /** After a SETUP, goes on to PLAY the session from its start. */
    public void continueSetup() {
        // This stub plays from 0 at once, unlike media3, which sends the next queued track's SETUP
        // here and, when none is left, tells its playback listener setup is done.
        sender.send(sender.build(6, sessionId, MapFactory.create(1, new Object[]{"Range", "npt=0.000-"}, null), uri));
    }

    public static void notifyFailure(RtspClient client, RtspPlaybackException failure) {
        client.reporter.error(failure.getMessage(), failure);
    }

    /** Sends OPTIONS on the session every interval. */
    public static final class KeepAliveMonitor implements Runnable {
        public final Handler keepAliveHandler = new Handler(Looper.getMainLooper());
        public final RtspClient client;
        public final long intervalMs;
        public boolean isStarted;

        public KeepAliveMonitor(RtspClient client, long intervalMs) {
            this.client = client;
            this.intervalMs = intervalMs;
        }

        @Override
        public void run() {
            client.sender.send(client.sender.build(4, client.sessionId, MapFactory.create(0, new Object[0], null), client.uri));
            keepAliveHandler.postDelayed(this, intervalMs);
        }
    }
}
