// Stand-in for media3's RTSP keep-alive monitor: sends OPTIONS on the session every interval.
package streaming;

import android.os.Handler;
import android.os.Looper;

import collect.MapFactory;

public final class KeepAliveTask implements Runnable {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RtspClient client;
    public final long interval;
    public boolean scheduled;

    public KeepAliveTask(RtspClient client, long interval) {
        this.client = client;
        this.interval = interval;
    }

    @Override
    public void run() {
        client.sender.send(client.sender.build(4, client.sessionId, MapFactory.create(0, new Object[0], null), client.uri));
        handler.postDelayed(this, interval);
    }
}
