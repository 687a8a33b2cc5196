/*
 * Runs DispatchTask with a selector and two arguments against small hand-built collaborators, and
 * checks which callbacks fire and in what order through one shared list of everything reported.
 * The record test runs the loop on its own thread. Meanwhile the main thread sleeps and idles the
 * main looper, so posted events can reach the listener. The other tests run each dispatch inline,
 * often twice over the same guard or pipeline. They then check that listeners, results and
 * releases happened as often as expected.
 */
package app.rtsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import collect.ListBuilder;
import common.Pipeline;
import androidx.camera.core.impl.utils.executor.SequentialExecutor;
import files.Callback;
import futures.Completer;
import guard.Guard;
import holders.Holder;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import jobs.CancellableJob;
import kotlin.Pair;
import presence.CameraCache;
import androidx.camera.camera2.pipe.integration.adapter.PipeCameraPresenceSource;
import presence.StopState;
import com.llfbandit.record.record.RecordConfig;
import relay.Forwarder;
import shared.SafeCache;
import sinks.Sink;

@RunWith(RobolectricTestRunner.class)
public class AudioTasksTest {
    /**
     * Holds events, errors as "code message", sink stops and run markers in arrival order, so each
     * assertion checks both what was reported and its sequence.
     */
    private final List<Object> told = new ArrayList<>();
    /**
     * Listener handed to Forwarder and Holder; end of stream adds nothing, so only events and
     * errors appear in told.
     */
    private final EventChannel.EventSink listener = new EventChannel.EventSink() {
        @Override public void success(Object event) { told.add(event); }
        @Override public void error(String code, String message, Object details) { told.add(code + " " + message); }
        @Override public void endOfStream() { }
    };

    /**
     * Runs whatever has been posted to the paused Robolectric main looper, which is where deferred
     * callbacks wait until a test lets them through.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordLoopStartsPausesAndReleases() throws Exception {
        Forwarder forwarder = new Forwarder();
        forwarder.listener = listener;
        List<byte[]> written = new ArrayList<>();
        RecordTask[] task = new RecordTask[1];
        Sink sink = new Sink() {
            @Override public void start() { }
            // Each write sets the task's paused flag, so the loop writes exactly one buffer before
            // waiting; the one-element array lets the sink reach a task built after it.
            @Override public void write(byte[] samples) { written.add(samples); task[0].paused.set(true); }
            @Override public void stop() { told.add("stopped"); }
        };
        // The factory ignores its arguments and returns the sink with a 16000 Hz, one-channel raw
        // audio format.
        task[0] = new RecordTask(new RecordConfig(MediaRecorder.AudioSource.MIC),
                (config, t) -> new Pair(sink, MediaFormat.createAudioFormat("audio/raw", 16000, 1)), forwarder);
        task[0].pauseCallback = new Object();
        CountDownLatch latch = new CountDownLatch(1);
        Thread loop = new Thread(new DispatchTask(0, task[0], latch));
        loop.start();
        // Polls at most 500 times at 10 ms, about five seconds, idling the looper each round until
        // the listener has received 0.
        for (int i = 0; i < 500 && !told.contains(0); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Arrays.asList(1, 0), told);
        // By the time 0 arrives, the latch given to DispatchTask has already been counted down.
        assertEquals(0, latch.getCount());
        // Clearing running and then releasing resumeSignal wakes the paused loop so it can leave;
        // join caps the wait at five seconds.
        task[0].running.set(false);
        task[0].resumeSignal.release();
        loop.join(5000);
        idle();
        // After the loop ends, the sink's stop comes before event 2, and the task's recorder has
        // been cleared.
        assertEquals(Arrays.asList(1, 0, "stopped", 2), told);
        assertEquals(1, written.size());
        assertTrue(written.get(0).length > 0);
        assertNull(task[0].recorder);

        told.clear();
        // A factory that throws IOException shows the failure path: the listener gets code -1 with
        // the exception's message, then 2, and no sink is involved.
        RecordTask failing = new RecordTask(null, (config, t) -> { throw new IOException("no encoder"); }, forwarder);
        new DispatchTask(0, failing, new CountDownLatch(1)).run();
        idle();
        assertEquals(Arrays.asList("-1 no encoder", 2), told);
    }

    @Test
    public void listenersAndResultsAreTold() {
        // Holder hands the bytes to its listener; with a null listener the second dispatch is
        // dropped without throwing, so told holds only {7}.
        new DispatchTask(2, new Holder(listener), new byte[] {7}).run();
        new DispatchTask(2, new Holder(null), new byte[] {8}).run();
        assertArrayEquals(new byte[] {7}, (byte[]) told.get(0));
        // Callback posts success to the main looper: told is unchanged until idle() runs it.
        new Callback(new MethodChannel.Result() {
            @Override public void success(Object result) { told.add(result); }
            @Override public void error(String code, String message, Object details) { }
            @Override public void notImplemented() { }
        }).success("picked");
        assertEquals(1, told.size());
        idle();
        assertEquals("picked", told.get(1));
    }

    @Test
    public void releasesRunOnlyOnce() {
        // A partial wake lock from Robolectric's PowerManager, acquired once before two guards
        // share it.
        PowerManager.WakeLock wakeLock = ((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "t");
        wakeLock.acquire();
        Runnable counted = () -> told.add("ran");
        // Both dispatches run the Runnable, and the lock ends up not held.
        new DispatchTask(22, new Guard(wakeLock), counted).run();
        new DispatchTask(22, new Guard(wakeLock), counted).run();
        assertEquals(Arrays.asList("ran", "ran"), told);
        assertFalse(wakeLock.isHeld());
        wakeLock.acquire();
        Runnable failing = () -> {
            throw new IllegalStateException("failed");
        };
        // A throwing Runnable still propagates its exception, but the lock is released anyway, so
        // release does not depend on the Runnable succeeding.
        assertThrows(IllegalStateException.class, () -> new DispatchTask(22, new Guard(wakeLock), failing).run());
        assertFalse(wakeLock.isHeld());

        // Stop state with one cached camera id, a collecting presence source that owns a job, and
        // a shared cache whose resource appends "released" when it runs.
        Pipeline pipeline = new Pipeline();
        pipeline.stopState = new StopState();
        CameraCache cache = new CameraCache();
        cache.ids.add("0");
        pipeline.stopState.cameraCache = cache;
        PipeCameraPresenceSource source = new PipeCameraPresenceSource();
        ((AtomicBoolean) source.collecting).set(true);
        CancellableJob job = new CancellableJob();
        source.job = job;
        pipeline.stopState.presenceSource = source;
        SafeCache safeCache = new SafeCache();
        safeCache.owner.resource.set((resources.Resource) () -> told.add("released"));
        pipeline.stopState.sharedCache = kotlin.LazyKt.lazyOf(safeCache);
        pipeline.executor = new SequentialExecutor(Executors.newSingleThreadExecutor());
        pipeline.handlerThread = new HandlerThread("camera");
        Completer first = new Completer();
        Completer second = new Completer();
        // The same pipeline is dispatched twice with separate completers. The cache empties, the
        // source stops and its job is cancelled, and the shared cache closes. The executor's
        // delegate shuts down and both completers finish, yet "released" appears only once.
        new DispatchTask(18, pipeline, first).run();
        new DispatchTask(18, pipeline, second).run();
        assertTrue(cache.ids.isEmpty() && !cache.active && job.cancelled && safeCache.closed);
        assertEquals(Arrays.asList("ran", "ran", "released"), told);
        assertTrue(((SequentialExecutor) pipeline.executor).delegate.isShutdown());
        assertTrue(first.done && second.done);
    }
}
