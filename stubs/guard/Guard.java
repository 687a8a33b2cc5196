// Stand-in for a library's wake-lock guard: releases its wake lock only while the lock is still held.
package guard;

import android.os.PowerManager;

public class Guard {
    public final PowerManager.WakeLock wakeLock;

    public Guard(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    public void release() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /** Fails when the guarded lock is no longer held. */
    public void check() {
        if (!wakeLock.isHeld()) {
            throw new IllegalStateException("Wake lock not held");
        }
    }
}
