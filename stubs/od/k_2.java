// Stand-in for Kotlin's CollectionsKt under a renamed name (od.k_2): F copies an iterable into a new list (toList).
package od;

import java.util.ArrayList;
import java.util.List;

public final class k_2 {
    private k_2() {
    }

    public static List<Object> F(Object iterable) {
        List<Object> list = new ArrayList<>();
        for (Object item : (Iterable<?>) iterable) {
            list.add(item);
        }
        return list;
    }
}
