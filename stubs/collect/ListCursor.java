// Stand-in for an immutable-list library's list iterator (Guava's UnmodifiableListIterator); nothing reads its members.
package collect;

public final class ListCursor {
}
