// Stand-in for a list-multimap library (Guava's ImmutableListMultimap): each key maps to a list of values, in insertion order.
package collect;

import java.util.List;
import java.util.Map;

public final class KeyedLists {
    public final MapFactory map = new MapFactory();

    public KeyedLists(Map<String, ? extends List<?>> values) {
        for (Map.Entry<String, ? extends List<?>> e : values.entrySet()) {
            map.entries.put(e.getKey(), new ImmutableLists(e.getValue()));
        }
    }

    public ImmutableLists get(String key) {
        ImmutableLists values = (ImmutableLists) map.get(key);
        return values != null ? values : RegularList.EMPTY;
    }
}
