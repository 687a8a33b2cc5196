// Stand-in for Kotlin's MapsKt under its renamed name (od.t_2): d builds a map from pairs, in order.
package od;

import java.util.LinkedHashMap;
import java.util.Map;

import nd.e_2;

public final class t_2 {
    private t_2() {
    }

    public static Map<Object, Object> d(e_2[] pairs) {
        Map<Object, Object> map = new LinkedHashMap<>(pairs.length * 2);
        for (e_2 pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }
}
