// Stand-in for media3's NetworkTypeObserver receiver (gd.g_2, kind 2): on a connectivity change it resolves the type through ScanTask 16.
package gd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import scanner.ScanTask;

public final class g_2 extends BroadcastReceiver {
    public final int kind;
    public final Object observer;

    public g_2(int kind, Object observer) {
        this.kind = kind;
        this.observer = observer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new ScanTask(16, this, context).run();
    }
}
