// Stand-in for an immutable-list library's builder (Guava's ImmutableList.Builder): collects items, build() snapshots them.
package collect;

import java.util.ArrayList;
import java.util.Collection;

public class ListBuilder {
    private final ArrayList<Object> items;

    public ListBuilder(int capacity) {
        this.items = new ArrayList<>(capacity);
    }

    /**
     * Null is accepted here, whereas Guava's builder throws NullPointerException.
     */
    public ListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public ListBuilder addAll(Collection<?> more) {
        items.addAll(more);
        return this;
    }

    public RegularList build() {
        return new RegularList(items);
    }
}
