package mediapicker;

import entries.ArrayEntryList;
import entries.EntryList;

public enum MediaType {
    IMAGE(0),
    VIDEO(1),
    ;

    private static final EntryList $ENTRIES = new ArrayEntryList(values());

    public static final MediaTypeCompanion Companion = new MediaTypeCompanion();

    /**
     * Fixed integer form: IMAGE is 0 and VIDEO is 1, independent of declaration order.
     */
    private final int raw;

    MediaType(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return raw;
    }
}
