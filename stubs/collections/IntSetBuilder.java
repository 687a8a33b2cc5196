// Stand-in for Kotlin's SetBuilder of Ints: a set filled in place over a BackingMap, then frozen.
package collections;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public final class IntSetBuilder extends AbstractSet<Object> {
    public static final IntSetBuilder EMPTY = new IntSetBuilder(0);

    static {
        EMPTY.backing.freeze();
    }

    public final BackingMap backing;

    public IntSetBuilder(int capacity) {
        backing = new BackingMap(capacity);
    }

    public boolean add(int value) {
        return backing.put(value);
    }

    @Override
    public Iterator<Object> iterator() {
        return Collections.unmodifiableSet(backing.keys).iterator();
    }

    @Override
    public int size() {
        return backing.count;
    }
}
