// Stand-in for Guava's empty UnmodifiableListIterator.
package app.immutable;

import java.util.NoSuchElementException;

/** An iterator over no elements. */
public final class UnmodifiableHelper implements java.util.Iterator<Object> {
    /**
     * Forward only; Guava's list iterator also walks back.
     */
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
