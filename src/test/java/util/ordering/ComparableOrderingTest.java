/*
 * Checks ComparableOrdering: the shared naturalOrder sorts ascending, an instance built with 7
 * sorts descending, and reversed() returns the shared opposite instance, reverseOrder for
 * naturalOrder and naturalOrder for the 7 instance, instead of a new one.
 */
package util.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComparableOrderingTest {
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void ordersNaturallyOrReversedAndReversesToTheSharedOther() {
        // Raw types let the String elements go through the raw Comparator casts.
        List list = new ArrayList<>(Arrays.asList("b", "c", "a"));
        list.sort((Comparator) ComparableOrdering.naturalOrder);
        assertEquals(Arrays.asList("a", "b", "c"), list);
        list.sort((Comparator) new ComparableOrdering(7));
        assertEquals(Arrays.asList("c", "b", "a"), list);
        assertSame(ComparableOrdering.reverseOrder, ComparableOrdering.naturalOrder.reversed());
        assertSame(ComparableOrdering.naturalOrder, new ComparableOrdering(7).reversed());
    }
}
