// Stand-in for Kotlin's List.first under a renamed name (collections.ListHelper).
package collections;

import java.util.List;
import java.util.NoSuchElementException;

public final class ListHelper {
    private ListHelper() {
    }

    public static <T> T first(List<T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }
}
