// Stand-in for Guava's ImmutableList.Builder (q9.ListBuilder): collects items in order.
package q9;

import java.util.ArrayList;
import java.util.List;

public final class ListBuilder {
    public final List<Object> items = new ArrayList<>();

    public ListBuilder add(Object item) {
        // Accepts null, unlike Guava's builder, which throws.
        items.add(item);
        return this;
    }
}
