/*
 * Names two media origins, each with a fixed int code read through getRaw: CAMERA is 0 and GALLERY
 * is 1.
 */
package mediapicker;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Origin of media. */
public enum MediaSource {
    CAMERA(0),
    GALLERY(1),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final MediaSourceCompanion Companion = new MediaSourceCompanion();

    private final int raw;

    MediaSource(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return raw;
    }
}
