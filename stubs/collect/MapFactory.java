// Stand-in for an immutable-map library (Guava's ImmutableMap): an insertion-ordered map built from alternating keys and values.
package collect;

import java.util.LinkedHashMap;

public final class MapFactory {
    public final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>();

    public static MapFactory create(int size, Object[] keysAndValues, Object builder) {
        MapFactory map = new MapFactory();
        for (int i = 0; i < size; i++) {
            map.entries.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        return map;
    }

    public Object get(Object key) {
        return entries.get(key);
    }

    public ImmutableLists keySet() {
        return new ImmutableLists(entries.keySet());
    }
}
