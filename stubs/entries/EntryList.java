// Stand-in for Kotlin's EnumEntries: the list of an enum's constants.
package entries;

import java.util.List;

public interface EntryList extends List<Object> {}
