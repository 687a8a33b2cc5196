// Stand-in for Kotlin's ListBuilder: a list filled in place, with its size as length().
package collections;

import java.util.ArrayList;

public final class GrowableList extends ArrayList<Object> {
    public int length() {
        return size();
    }
}
