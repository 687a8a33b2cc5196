// Stand-in for media3's Util time helpers: ms/us conversions that keep the unset time.
package util;

public final class TimeUtil {
    public static final long UNSET = -9223372036854775807L;

    public static long msToUs(long timeMs) {
        return timeMs == UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    public static long usToMs(long timeUs) {
        return timeUs == UNSET || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }
}
