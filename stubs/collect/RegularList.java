// Stand-in for an immutable-list library's plain list (Guava's RegularImmutableList): an ImmutableLists with its size as a field.
package collect;

import java.util.Collection;
import java.util.Collections;

public class RegularList extends ImmutableLists {
    public static final RegularList EMPTY = new RegularList(Collections.emptyList());
    public final int size;

    public RegularList(Collection<?> items) {
        super(items);
        this.size = items.size();
    }
}
