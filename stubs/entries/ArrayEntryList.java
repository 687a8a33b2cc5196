// Stand-in for Kotlin's EnumEntriesList: an enum's constants as an unmodifiable list over its values() array.
package entries;

import java.util.AbstractList;

public final class ArrayEntryList extends AbstractList<Object> implements EntryList {
    private final Object[] entries;

    public ArrayEntryList(Object[] entries) {
        this.entries = entries;
    }

    @Override
    public Object get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
