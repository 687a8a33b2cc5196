/*
 * Comparator over Comparable values. Order 0 compares naturally, and any other order swaps the
 * arguments; two shared instances cover both directions.
 */
package util.ordering;

import java.util.Comparator;

public final class ComparableOrdering implements Comparator<Comparable<Object>> {
    public static final ComparableOrdering naturalOrder = new ComparableOrdering(0);
    public static final ComparableOrdering reverseOrder = new ComparableOrdering(1);
    public final int order;

    public ComparableOrdering(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Comparable<Object> first, Comparable<Object> second) {
        return switch (order) {
            case 0 -> first.compareTo(second);
            // Every order except 0 lands here, so order 5 behaves like reverseOrder.
            default -> second.compareTo(first);
        };
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        // Returns the shared opposite instance rather than a wrapper. Any order other than 0
        // reverses to naturalOrder.
        return this.order == 0 ? ComparableOrdering.reverseOrder : ComparableOrdering.naturalOrder;
    }
}
