// Stand-in for Kotlin's mapOf(vararg pairs): an insertion-ordered map of the pairs.
package maps;

import java.util.LinkedHashMap;
import java.util.Map;

import lang.Pair;

public final class MapUtil {
    public static Map<Object, Object> ofEntries(Pair... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
