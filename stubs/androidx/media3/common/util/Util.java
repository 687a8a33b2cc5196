// Stand-in for media3's Util: its static device name, and ms/us time conversions that keep the unset time.
package androidx.media3.common.util;

import android.os.Build;

import androidx.media3.common.C;

public final class Util {
    public static final String DEVICE = Build.DEVICE;

    private Util() {
    }

    public static long msToUs(long timeMs) {
        return timeMs == C.TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    public static long usToMs(long timeUs) {
        return timeUs == C.TIME_UNSET || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }
}
