/*
 * Lists three video actions, each holding the exact method-name string given in its constructor,
 * returned unchanged by getMethod; static entries list and companion are built once.
 */
package app.trim;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VideoAction {
    LOAD_VIDEO("loadVideo"),
    TRIM_VIDEO("trimVideo"),
    CLEAR_TRIM_VIDEO_CACHE("clearTrimVideoCache");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final VideoActionCompanion Companion = new VideoActionCompanion();
    private final String method;

    VideoAction(String method) {
        this.method = method;
    }

    public final String getMethod() {
        return method;
    }
}
