// Stand-in for Guava's ImmutableList factory methods.
package app.immutable;

public final class ImmutableLists {
    /** The iterator every empty list shares. */
    public static final UnmodifiableHelper EMPTY_HELPER = new UnmodifiableHelper();

    private ImmutableLists() {}

    /** The first count entries of array as a list; the array is kept, not copied. */
    public static ByteBufferList fromArray(int count, Object[] array) {
        return count == 0 ? ByteBufferList.EMPTY : new ByteBufferList(count, array);
    }
}
