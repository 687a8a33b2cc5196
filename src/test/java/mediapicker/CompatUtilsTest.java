/*
 * Checks CompatUtils: check follows a view's focus, matches answers false, apply returns a fixed
 * copy of a holder's list, onImageAvailable acts only on the main thread, and the throw helpers
 * build messages by plain concatenation.
 */
package mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import holders.ValueHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompatUtilsTest {
    @Test
    public void checksReportFocusNeverMatchAndCopyTheHeldValue() {
        CompatUtils utils = new CompatUtils();
        // A one-element array lets the anonymous view read a flag that the test changes later.
        boolean[] focused = {false};
        View view = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean hasFocus() {
                return focused[0];
            }
        };
        assertFalse(utils.check(view));
        focused[0] = true;
        assertTrue(utils.check(view));
        assertFalse(utils.matches(1, 2, 3, 4, 5));
        ValueHolder holder = new ValueHolder();
        List<String> held = new ArrayList<>(Arrays.asList("a", "b"));
        holder.value = held;
        // The copy keeps "a" and "b" after the held list is cleared, and it refuses changes of its
        // own.
        List<?> copy = (List<?>) utils.apply(holder);
        held.clear();
        assertEquals(Arrays.asList("a", "b"), copy);
        assertThrows(UnsupportedOperationException.class, () -> copy.clear());
    }

    @Test
    public void latestImageIsDiscardedOnTheMainThreadOnly() throws Exception {
        AtomicInteger closed = new AtomicInteger();
        CompatUtils utils = new CompatUtils();
        // The supplier hands out an object whose single method counts; on the main thread, which
        // is the test thread under Robolectric, that method is called once.
        utils.onImageAvailable(() -> closed::incrementAndGet);
        // A supplier that returns null is tolerated and changes nothing.
        utils.onImageAvailable(() -> null);
        assertEquals(1, closed.get());
        // The same call from another thread leaves the count at 1.
        Thread other = new Thread(() -> utils.onImageAvailable(() -> closed::incrementAndGet));
        other.start();
        other.join();
        assertEquals(1, closed.get());
    }

    @Test
    public void throwHelpersJoinTheirPartsWithoutSeparators() {
        assertEquals("a123", assertThrows(IllegalArgumentException.class,
                () -> CompatUtils.throwIllegalArgument("a", 1, 2, 3)).getMessage());
        // The text leads even when the number is passed first: (-1, "size") gives "size-1".
        assertEquals("size-1", assertThrows(IllegalArgumentException.class,
                () -> CompatUtils.throwIllegalArgument(-1, "size")).getMessage());
        assertEquals("missing x", assertThrows(java.io.FileNotFoundException.class,
                () -> CompatUtils.throwFileNotFound("missing ", "x")).getMessage());
    }
}
