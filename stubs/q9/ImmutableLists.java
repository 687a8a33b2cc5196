// Stand-in for Guava's ImmutableList (q9.ImmutableLists): a list that cannot change.
package q9;

import java.util.AbstractList;

public final class ImmutableLists extends AbstractList<Object> {
    private final Object[] items;

    public ImmutableLists(Object... items) {
        // Keeps null items, unlike Guava's ImmutableList, which rejects them.
        this.items = items.clone();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
