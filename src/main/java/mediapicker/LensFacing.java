/*
 * Names two camera lens directions, each with a fixed int code read through getRaw: REAR is 0 and
 * FRONT is 1.
 */
package mediapicker;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LensFacing {
    REAR(0),
    FRONT(1),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final LensFacingCompanion Companion = new LensFacingCompanion();

    private final int raw;

    LensFacing(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return raw;
    }
}
