/*
 * Names two media kinds, each with a fixed int code read through getRaw: IMAGE is 0 and VIDEO is
 * 1.
 */
package mediapicker;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaType {
    IMAGE(0),
    VIDEO(1),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final MediaTypeCompanion Companion = new MediaTypeCompanion();

    private final int raw;

    MediaType(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return raw;
    }
}
