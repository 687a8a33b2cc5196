// Stand-in for Kotlin's coerceIn under a renamed name (app.media.RangeClamp).
package app.media;

public final class RangeClamp {
    private RangeClamp() {
    }

    /** value kept within 0..max. */
    public static float clamp(float value, int max) {
        return Math.max(0f, Math.min(value, (float) max));
    }

    public static int clampInt(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return Math.max(min, Math.min(value, max));
    }
}
