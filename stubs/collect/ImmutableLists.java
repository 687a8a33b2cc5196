// Stand-in for an immutable-list library (Guava's ImmutableList): a read-only list over a copy of its items.
package collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ImmutableLists extends AbstractList<Object> {
    private final List<Object> items;

    /**
     * Null items are kept here, whereas Guava's ImmutableList throws NullPointerException on them.
     */
    public ImmutableLists(Collection<?> items) {
        this.items = new ArrayList<>(items);
    }

    public static ImmutableLists of(Object... items) {
        return new ImmutableLists(Arrays.asList(items));
    }

    public static ImmutableLists copyOf(RegularList list) {
        return new ImmutableLists(list);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public java.util.Iterator<Object> unmodifiableIterator() {
        return iterator();
    }
}
