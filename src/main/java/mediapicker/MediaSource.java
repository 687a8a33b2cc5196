package mediapicker;

import entries.ArrayEntryList;
import entries.EntryList;

/** Origin of media. */
public enum MediaSource {
    CAMERA(0),
    GALLERY(1),
    ;

    private static final EntryList $ENTRIES = new ArrayEntryList(values());

    public static final MediaSourceCompanion Companion = new MediaSourceCompanion();

    /**
     * Fixed integer form: CAMERA is 0 and GALLERY is 1, unaffected by reordering the constants.
     */
    private final int raw;

    MediaSource(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return raw;
    }
}
