/*
 * Checks Utils: closeQuietly and closeExecutorOrResource run the given close action and let its
 * exception through as the very same instance; closeQuietly on an executor waits for queued work,
 * but on the common ForkJoinPool returns without waiting; concatInts joins numbers after a prefix.
 */
package scanner2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void closeQuietlyClosesOrShutsDownAndRethrowsUnchanged() throws Exception {
        List<String> done = new ArrayList<>();
        Utils.closeQuietly((AutoCloseable) () -> done.add("closed"));
        Utils.closeExecutorOrResource(() -> done.add("resource"));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The 200 ms sleep makes closing wait; on interrupt the task returns without logging, so
        // "task" in the log shows the executor was drained, not interrupted.
        executor.execute(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            done.add("task");
        });
        // The executor is waited for; the common pool is left running, as waiting for it never ends.
        Thread closer = new Thread(() -> {
            Utils.closeQuietly(executor);
            Utils.closeQuietly(ForkJoinPool.commonPool());
        });
        // A daemon thread with a 5 second join turns a hang into a failed check instead of a stuck
        // test run.
        closer.setDaemon(true);
        closer.start();
        closer.join(5000);
        assertFalse(closer.isAlive());
        assertTrue(executor.isTerminated());
        assertEquals(List.of("closed", "resource", "task"), done);

        IOException failure = new IOException("disk");
        assertSame(failure, assertThrows(IOException.class, () -> Utils.closeQuietly((AutoCloseable) () -> {
            throw failure;
        })));
        assertSame(failure, assertThrows(IOException.class, () -> Utils.closeExecutorOrResource(() -> {
            throw failure;
        })));
    }

    @Test
    public void concatIntsJoinsTheRecorderErrorCodes() {
        // The separator goes only between the numbers: 1, then "/", then -1007.
        assertEquals("Recorder error: 1/-1007", Utils.concatInts("Recorder error: ", "/", 1, -1007));
    }
}
