// Stand-in for Guava's ImmutableList of buffers (RegularImmutableList over an array).
package app.immutable;

import java.nio.ByteBuffer;
import java.util.AbstractList;

/** An unmodifiable list of buffers over the first size entries of an array. */
public final class ByteBufferList extends AbstractList<ByteBuffer> {
    public static final ByteBufferList EMPTY = new ByteBufferList(0, new Object[0]);

    private final int size;
    private final Object[] items;

    public ByteBufferList(int size, Object[] items) {
        this.size = size;
        this.items = items;
    }

    @Override
    public ByteBuffer get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return (ByteBuffer) items[index];
    }

    @Override
    public int size() {
        return size;
    }
}
