// Stand-in for Guava's ImmutableCollection.Builder.expandedCapacity.
package app.immutable;

public final class Capacities {
    private Capacities() {}

    /**
     * The capacity to hold minCapacity entries: oldCapacity when it already does, else grown by
     * half plus one, or to the next power of two when that is not enough.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
        }
        if (minCapacity <= oldCapacity) {
            return oldCapacity;
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }
}
