/*
 * Checks that CallbackAdapter case 15 shuts a CameraX runtime down: attachCompleter cancels the
 * pending BackgroundJob, releases and removes every registered camera, leaves the lazy rotation
 * tracker unbuilt, and completes the caller's future only when the registry's deinit future does.
 * Each test wires the runtime by hand, and the inline executor makes every step finish inside
 * attachCompleter unless a release is still pending.
 */
package scanner2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.camera.core.CameraX;
import cameracore.RotationTracker;

import cameraimpl.CameraHandle;
import cameraimpl.CameraRegistry;

import completer.FutureCompleter;

import jobs.BackgroundJob;

import kotlin.LazyKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraShutdownTest {
    @Test
    public void shutdownReleasesEachCameraOnceAndCompletesAfterTheRegistry() {
        CameraX runtime = new CameraX();
        runtime.pendingWork = new BackgroundJob();
        runtime.rotationTracker = LazyKt.lazy(RotationTracker::new);
        runtime.cameraRegistry = new CameraRegistry();
        // Runs submitted tasks on the calling thread, so all checks can follow attachCompleter
        // directly.
        runtime.executor = Runnable::run;
        CameraHandle camera = new CameraHandle();
        runtime.cameraRegistry.cameras.put("0", camera);

        FutureCompleter completer = new FutureCompleter();
        // attachCompleter returns this fixed description string.
        assertEquals("CameraX shutdownInternal", new CallbackAdapter(15, runtime).attachCompleter(completer));
        assertTrue(((BackgroundJob) runtime.pendingWork).cancelled);
        // Shutdown never creates the rotation tracker.
        assertFalse(runtime.rotationTracker.isInitialized());
        assertTrue(camera.released.done);
        assertTrue(runtime.cameraRegistry.cameras.isEmpty());
        assertTrue(runtime.cameraRegistry.releasing.isEmpty());
        assertTrue(completer.future.done);

        // With no cameras left, an already-completed future is used and nothing is released.
        FutureCompleter again = new FutureCompleter();
        new CallbackAdapter(15, runtime).attachCompleter(again);
        assertTrue(again.future.done);
    }

    @Test
    public void theDeinitFutureIsMadeOncePerRegistry() {
        CameraX runtime = new CameraX();
        runtime.pendingWork = new BackgroundJob();
        runtime.rotationTracker = LazyKt.lazy(RotationTracker::new);
        runtime.cameraRegistry = new CameraRegistry();
        runtime.executor = Runnable::run;
        // This camera's release() returns its own released future without completing it, so the
        // first shutdown stays pending until the test completes it.
        CameraHandle pending = new CameraHandle() {
            @Override
            public listenable.ObservableFuture release() {
                return released;
            }
        };
        runtime.cameraRegistry.cameras.put("0", pending);
        new CallbackAdapter(15, runtime).attachCompleter(new FutureCompleter());
        listenable.ObservableFuture first = runtime.cameraRegistry.deinitFuture;

        runtime.cameraRegistry.cameras.put("1", new CameraHandle());
        FutureCompleter second = new FutureCompleter();
        new CallbackAdapter(15, runtime).attachCompleter(second);
        // The second shutdown reuses the registry's existing deinit future rather than making one
        // for the newly added camera, so its completer waits on the first camera's release.
        assertSame(first, runtime.cameraRegistry.deinitFuture);
        assertFalse(second.future.done);
        pending.released.complete(null);
        assertTrue(second.future.done);
    }
}
