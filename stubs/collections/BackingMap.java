// Stand-in for Kotlin's MapBuilder behind a SetBuilder: insertion-ordered keys, their count, and freezing.
package collections;

import java.util.LinkedHashSet;

public final class BackingMap {
    public final LinkedHashSet<Object> keys;
    public int count;
    public boolean frozen;

    public BackingMap(int capacity) {
        keys = new LinkedHashSet<>(Math.max(capacity, 1));
    }

    /** Adds key; false when it was there. A frozen map throws UnsupportedOperationException. */
    public boolean put(Object key) {
        if (frozen) {
            throw new UnsupportedOperationException();
        }
        if (!keys.add(key)) {
            return false;
        }
        count++;
        return true;
    }

    public void freeze() {
        frozen = true;
    }
}
