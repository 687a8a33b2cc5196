/*
 * Runs dispatch runnables, which choose their action from an integer code or a target object, and
 * checks each action's effect. The actions are a network type change applied to a bandwidth meter,
 * an encoder thread being configured, a polling job that ends when done or interrupted, player
 * message delivery, and a renderer counter. Most actions complete inside run(). The polling job
 * runs on its own thread, and its end is observed by idling the main looper.
 */
package app.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import androidx.media3.common.util.NetworkTypeObserver;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void network_type_change_resets_bandwidth_window() {
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkCountryIso("de");
        DefaultBandwidthMeter meter = new DefaultBandwidthMeter(context);
        // Prepared state that the change must use and then reset: an estimate of 2,000,000 for
        // type 5, one stream whose sample started 500 ms ago with 4000 bytes, non-zero totals, and
        // a non-empty sliding percentile.
        meter.initialBitrateEstimates.put(5, 2_000_000L);
        meter.streamCount = 1;
        meter.sampleStartTimeMs = SystemClock.elapsedRealtime() - 500;
        meter.sampleBytesTransferred = 4000;
        meter.totalElapsedTimeMs = 7;
        meter.totalBytesTransferred = 9;
        meter.slidingPercentile.samples.add(1);
        meter.slidingPercentile.currentSortOrder = 1;
        meter.slidingPercentile.nextSampleIndex = 3;
        NetworkTypeObserver observer = new NetworkTypeObserver();
        observer.updateNetworkType(5);
        // Code 1 applies the observer's current type, 5, to the meter.
        DispatchRunnable change = new DispatchRunnable(1, new s2.t_2(new r3.e_2(meter), observer));
        change.run();
        assertEquals(5, meter.networkType);
        assertEquals("DE", meter.o);
        // The estimate is taken from initialBitrateEstimates for the new type. The sample in
        // progress is reported as 500 ms elapsed, 4000 bytes and the 2,000,000 estimate.
        assertEquals(2_000_000L, meter.bitrateEstimate);
        assertEquals(List.of(500L, 4000L, 2_000_000L), List.of(meter.reportedSamples.get(0)[0], meter.reportedSamples.get(0)[1], meter.reportedSamples.get(0)[2]));
        // Robolectric's clock has not moved, so the new sample starts at the current elapsed time.
        // Bytes and totals restart at zero, and the percentile is emptied with sort order -1 and
        // index 0.
        assertEquals(SystemClock.elapsedRealtime(), meter.sampleStartTimeMs);
        assertEquals(0L, meter.sampleBytesTransferred + meter.totalElapsedTimeMs + meter.totalBytesTransferred);
        assertTrue(meter.slidingPercentile.samples.isEmpty());
        assertEquals(-1, meter.slidingPercentile.currentSortOrder);
        assertEquals(0, meter.slidingPercentile.nextSampleIndex);

        // A recorded type changes again only when resetOnNetworkTypeChange is set; types 0, 1 and 8 only store the type.
        observer.updateNetworkType(8);
        change.run();
        // Without resetOnNetworkTypeChange, the recorded type 5 is kept even though the observer
        // now reports 8.
        assertEquals(5, meter.networkType);
        meter.resetOnNetworkTypeChange = true;
        change.run();
        assertEquals(8, meter.networkType);
        // Type 8 only stores the type, so no second sample is reported.
        assertEquals(1, meter.reportedSamples.size());
    }

    @Test
    public void encoder_thread_configured() throws Exception {
        // A 44.1 kHz stereo AAC format, used by both threads.
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        File out = new File(context.getCacheDir(), "pcm.aac");
        za.d_2 thread = new za.d_2("c2.android.aac.encoder", format, out.getPath());
        thread.start();
        // The thread is started first so it has a looper; code 25 then configures it within run(),
        // so the results can be checked at once.
        new DispatchRunnable(25, thread).run();
        assertEquals(0.1764f, thread.j, 1e-6f);
        assertNotNull(thread.g);
        assertNotNull(thread.h);
        // Success shows as a created output file and no recorded error. The opened resources are
        // closed and the thread quit so nothing stays open.
        assertTrue(out.exists());
        assertNull(thread.error);
        thread.h.close();
        thread.g.release();
        thread.quitSafely();

        // out is now a file, so no path beneath it can be created. Configuration fails with
        // FileNotFoundException, and the field that was set on success stays null.
        za.d_2 failing = new za.d_2("c2.android.aac.encoder", format, new File(out, "none/x.aac").getPath());
        failing.start();
        new DispatchRunnable(25, failing).run();
        assertTrue(failing.error instanceof FileNotFoundException);
        assertNull(failing.g);
        failing.quitSafely();
    }

    /**
     * Pumps the main looper while the worker lives, joining for 50 ms each round, for up to 100
     * rounds (about 5 s). It then idles once more so callbacks the worker posted just before
     * ending also run.
     */
    private void await(Thread worker) throws InterruptedException {
        for (int i = 0; i < 100 && worker.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void polling_job_ends_when_done_or_failed() throws Exception {
        ze.g_2 job = new ze.g_2();
        job.c = "worker";
        Thread worker = new Thread(new DispatchRunnable(99, job));
        worker.start();
        // After 300 ms with done still false, the job is still polling.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(worker.isAlive());
        job.done = true;
        // Setting done ends the polling loop, and the job finishes with no error.
        await(worker);
        assertFalse(worker.isAlive());
        assertNull(job.c);
        assertNull(job.error);

        ze.g_2 interrupted = new ze.g_2();
        interrupted.c = "worker";
        // Code -1 runs the same job. Interrupting the thread breaks its wait, and the
        // InterruptedException is stored in error.
        Thread second = new Thread(new DispatchRunnable(-1, interrupted));
        second.start();
        second.interrupt();
        await(second);
        assertTrue(interrupted.error instanceof InterruptedException);
        assertNull(interrupted.c);
    }

    @Test
    public void player_message_marked_processed_even_when_delivery_fails() {
        List<Object> got = new ArrayList<>();
        PlayerMessage message = new PlayerMessage((type, payload) -> got.add(type + ":" + payload), 3, "p");
        // The message reaches its target as type 3 with payload p and is then marked processed.
        new DispatchRunnable(new x2.f0_2(null), message).run();
        assertEquals(List.of("3:p"), got);
        assertTrue(message.isProcessed);
        ExoPlaybackException error = new ExoPlaybackException("bad");
        PlayerMessage failing = new PlayerMessage((type, payload) -> { throw error; }, 1, null);
        // Code 17 delivers the message. The target's ExoPlaybackException comes back as the cause
        // of a RuntimeException, and the message is still marked both delivered and processed.
        RuntimeException thrown = assertThrows(RuntimeException.class, new DispatchRunnable(17, failing)::run);
        assertSame(error, thrown.getCause());
        assertTrue(failing.isProcessed && failing.isDelivered);

        z2.h0_2 renderer = new z2.h0_2();
        z2.f0_2 counter = new z2.f0_2(renderer);
        // With 299,999 set, code 24 leaves the renderer as it was. With 300,000, it changes the
        // renderer and sets the value back to 0, so the threshold of 300,000 is inclusive.
        counter.a0 = 299_999L;
        new DispatchRunnable(24, counter).run();
        assertFalse(renderer.W1);
        counter.a0 = 300_000L;
        new DispatchRunnable(24, counter).run();
        assertTrue(renderer.W1);
        assertEquals(0L, counter.a0);
    }
}
