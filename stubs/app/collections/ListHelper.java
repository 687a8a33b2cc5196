// Stand-in for Kotlin's collectionSizeOrDefault under a renamed name (app.collections.ListHelper).
package app.collections;

import java.util.Collection;

public final class ListHelper {
    private ListHelper() {
    }

    /** The size of a collection, else Kotlin's default of 10. */
    public static int sizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
