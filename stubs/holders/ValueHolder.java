// Stand-in for a library holder of one collection value.
package holders;

import java.util.Collection;

public final class ValueHolder {
    public Collection<?> value;
}
