/*
 * Builds a CameraOverlayConfig in one constructor call. Each argument comes from a typed lookup
 * that falls back when the entry is absent, null or of another type.
 */
package helpers;

import java.util.Map;

import app.recorder.CameraOverlayConfig;

/**
 * Reads the camera overlay from the channel's map. An absent or mistyped entry takes its default:
 * disabled, front camera, bottom right, 120x160 with margins of 16 and corners of 16, mirrored.
 */
public final class CameraOverlayParser {
    private CameraOverlayParser() {
    }

    public static CameraOverlayConfig parse(Map<?, ?> map) {
        return new CameraOverlayConfig(
                bool(map, "enabled", false),
                string(map, "facing", "front"),
                string(map, "position", "bottomRight"),
                number(map, "width", 120).intValue(),
                number(map, "height", 160).intValue(),
                number(map, "marginRight", 16).intValue(),
                number(map, "marginBottom", 16).intValue(),
                number(map, "cornerRadius", 16).floatValue(),
                bool(map, "mirror", true));
    }

    /**
     * Any Number is accepted and the caller narrows it: a width of 120.7 becomes 120 through
     * intValue, and a long beyond int range wraps.
     */
    static Number number(Map<?, ?> map, String key, Number fallback) {
        // A null map is allowed, so a missing nested map gives every default.
        Object value = map == null ? null : map.get(key);
        return value instanceof Number ? (Number) value : fallback;
    }

    static boolean bool(Map<?, ?> map, String key, boolean fallback) {
        Object value = map == null ? null : map.get(key);
        // Only a real Boolean counts; the string "true" or the number 1 falls back to the default.
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    static String string(Map<?, ?> map, String key, String fallback) {
        Object value = map == null ? null : map.get(key);
        // No trimming or case folding is done, so "Front" is kept exactly as given.
        return value instanceof String ? (String) value : fallback;
    }
}
