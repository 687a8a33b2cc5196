// Stand-in for Kotlin's EnumEntries under a renamed name (enums.EntryList): an enum's constants as a list.
package enums;

import java.util.List;

public interface EntryList<E> extends List<E> {
}
