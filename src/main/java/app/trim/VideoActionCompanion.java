/*
 * Maps a channel method name to its VideoAction by scanning the constants in declaration order.
 */
package app.trim;

/**
 * Finds VideoAction's constants by the channel method name they carry.
 */
public final class VideoActionCompanion {
    /**
     * Returns the constant whose method is the given name, e.g. TRIM_VIDEO for "trimVideo", or null.
     */
    public final VideoAction fromMethod(String method) {
        for (VideoAction action : VideoAction.values()) {
            // A null name matches nothing and yields null; if two constants shared a name, the
            // first declared would win.
            if (action.getMethod().equals(method)) {
                return action;
            }
        }
        return null;
    }
}
