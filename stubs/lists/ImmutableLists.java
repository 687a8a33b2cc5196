// Stand-in for Guava's ImmutableList.copyOf: an unmodifiable copy of a collection.
package lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ImmutableLists {
    private ImmutableLists() {}

    public static List<Object> copyOf(Collection<?> collection) {
        // Null elements are kept here, while Guava's copyOf throws NullPointerException on them.
        return Collections.unmodifiableList(new ArrayList<Object>(collection));
    }
}
