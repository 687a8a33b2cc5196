// Stand-in for media3's Util.constrainValue.
package mediautil;

public final class MathUtil {
    private MathUtil() {
    }

    public static long constrain(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
