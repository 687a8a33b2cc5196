/*
 * Runs ScanTask cases directly on the test thread and checks what each run leaves behind: the
 * network type an observer reports for each active-network setup, whether a shared wake lock gets
 * released, how camera registry, repository and surface bookkeeping change, and the order in which
 * player and frame-processor listeners are told. Each task takes a case number, or none, plus its
 * targets, and most effects are asserted as soon as run() returns. Listener callbacks append to
 * told, which the player test reads as an ordered log.
 */
package scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoFrameProcessor;
import androidx.media3.common.util.Size;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.common.Format;

@RunWith(RobolectricTestRunner.class)
public class ScanTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callback log for the anonymous listeners; entries keep call order, and it is cleared between
     * the two halves of the player test.
     */
    private final List<Object> told = new ArrayList<>();

    /**
     * Sets the active network (none when type is null, otherwise CONNECTED or DISCONNECTED by the
     * flag), runs case 16 on a fresh observer given inside a gd.g_2, and reads the type without
     * idling the looper, so the case must set it during run().
     */
    private int networkType(Integer type, int subtype, boolean connected) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(null, type, subtype, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        NetworkTypeObserver observer = new NetworkTypeObserver();
        new ScanTask(16, new gd.g_2(2, observer), context).run();
        return observer.getNetworkType();
    }

    @Test
    public void network_type_resolved_from_active_network() {
        NetworkTypeObserver observer = new NetworkTypeObserver();
        // This task runs before any network is set, so the WIFI result can only come from the
        // observer reacting to the broadcast, which Robolectric delivers once the main looper is
        // idled.
        new ScanTask(15, observer, context).run();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, observer.getNetworkType());

        // No active network and a disconnected WIFI network give the same 1; a connected mobile
        // IWLAN network gives 2, as connected WIFI did above.
        assertEquals(1, networkType(null, 0, false));
        assertEquals(1, networkType(ConnectivityManager.TYPE_WIFI, 0, false));
        assertEquals(3, networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true));
        assertEquals(4, networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true));
        assertEquals(2, networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_IWLAN, true));
        assertEquals(9, networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, true));
        assertEquals(6, networkType(ConnectivityManager.TYPE_MOBILE_DUN, 0, true));
        assertEquals(7, networkType(ConnectivityManager.TYPE_ETHERNET, 0, true));
        assertEquals(8, networkType(ConnectivityManager.TYPE_BLUETOOTH, 0, true));
        // LTE is 4G or 5G-NSA by the display info, which reports after the task.
        assertEquals(0, networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true));
    }

    @Test
    public void wake_lock_released_only_while_still_held() throws Exception {
        PowerManager.WakeLock lock = context.getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "t");
        lock.acquire();
        EventPublisher holder = new EventPublisher((channel, handler) -> { }, "locks");
        holder.value = lock;
        new ScanTask(17, new g5.m_2(holder), new AtomicBoolean(false)).run();
        new ScanTask(18, holder, new AtomicBoolean(false)).run();
        assertTrue(lock.isHeld());
        // With the flag true the release may land after run() returns, so the loop polls up to 200
        // times 10 ms, about 2 seconds, before asserting.
        new ScanTask(17, new g5.m_2(holder), new AtomicBoolean(true)).run();
        for (int i = 0; i < 200 && lock.isHeld(); i++) {
            Thread.sleep(10);
        }
        assertFalse(lock.isHeld());
        // Case 18 with the flag true and no lock must simply return; the test fails only if this
        // run throws.
        holder.value = null;
        new ScanTask(18, holder, new AtomicBoolean(true)).run();
    }

    @Test
    public void camera_pipeline_cases() {
        d1.e_2 registry = new d1.e_2();
        registry.entries.put(new h0.q("a"), 1);
        registry.entries.put(new h0.q("a"), 2);
        registry.entries.put(new h0.q("b"), 3);
        new ScanTask(2, new n0.i0_2(registry), Set.of(new h0.q("a"))).run();
        // Only the value stored under "b" survives the case-2 run: every entry keyed like a member
        // of the set is gone.
        assertEquals(List.of(3), new ArrayList<>(registry.entries.values()));

        CameraInternal first = new CameraInternal(new n0.c0_2());
        CameraInternal second = new CameraInternal(new n0.c0_2());

        CameraRepository repository = new CameraRepository();
        repository.releasingCameras.addAll(List.of(first, second));
        futures.Completer completer = new futures.Completer();
        repository.deinitCompleter = completer;
        repository.deinitFuture = new Object();
        // The first camera's run leaves the second in releasingCameras, so the completer stays
        // open; the non-null deinitFuture lets the later null check show it was cleared.
        new ScanTask(5, repository, first).run();
        assertFalse(completer.done);
        // Once the set is empty the completer finishes and both deinit fields drop to null.
        new ScanTask(5, repository, second).run();
        assertTrue(completer.done);
        assertNull(repository.deinitCompleter);
        assertNull(repository.deinitFuture);

        // USED_COUNT is static and shared across surfaces, so it is fixed first: 2 before, 1 after
        // a clean termination.
        DeferrableSurface.USED_COUNT.set(2);
        new ScanTask(6, new DeferrableSurface(CompletableFuture.completedFuture(null)), "trace").run();
        assertEquals(1, DeferrableSurface.USED_COUNT.get());
        DeferrableSurface failed = new DeferrableSurface(CompletableFuture.failedFuture(new IllegalStateException("gone")));
        failed.closed = true;
        failed.useCount = 2;
        // The method reference builds the task at once and assertThrows then calls run(); the
        // message carries the closed flag and use count set above, and the failed run leaves
        // USED_COUNT at 1.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, new ScanTask(6, failed, "trace")::run);
        assertTrue(e.getMessage().endsWith("[closed: true, use_count: 2] terminated with unexpected exception."));
        assertEquals(1, DeferrableSurface.USED_COUNT.get());
    }

    @Test
    public void player_listeners_told_in_order() {
        ExoPlayerImpl player = new ExoPlayerImpl();
        VideoRendererEventListener.EventDispatcher dispatcher = new VideoRendererEventListener.EventDispatcher(new x2.u_2(player));
        player.listeners.add(new p2.PlayerListener() {
            @Override public void onVideoSizeChanged(VideoSize size) { told.add(size); }
        });
        // Logs the player's videoFormat as it stands when the event fires, so told records when
        // the format was set and cleared.
        player.analyticsCollector.listeners.add(new AnalyticsListener() {
            @Override public void onEvent(int kind, Object data) { told.add(player.videoFormat); }
        });
        VideoSize size = new VideoSize(1280, 720);
        // The final log shows case 21 stores this very instance and tells the player listener but
        // raises no analytics event.
        new ScanTask(21, dispatcher, size).run();
        assertSame(size, player.videoSize);
        Format format = new Format("video/avc");
        // The task without a case number sets videoFormat before its analytics event, so that
        // event logs the format.
        new ScanTask(dispatcher, format, new DecoderReuseEvaluation()).run();
        // Case 23 raises its event while the format is still set and clears videoFormat
        // afterwards, giving the second format entry and the null check; the two eventTimes keys
        // match the two events.
        new ScanTask(23, dispatcher, new DecoderCounters()).run();
        assertEquals(List.of(size, format, format), told);
        assertNull(player.videoFormat);
        assertEquals(Set.of(1017, 1020), player.analyticsCollector.eventTimes.keySet());

        told.clear();
        VideoFrameProcessor.Listener listener = new VideoFrameProcessor.Listener() {
            @Override public void onError(VideoFrameProcessingException error) { told.add(error); }
            @Override public void onOutputSizeChanged(int width, int height) { told.add(width + "x" + height); }
        };
        Exception io = new java.io.IOException("read");
        // The two-argument task hands the IOException to the listener wrapped as the cause of a
        // new VideoFrameProcessingException.
        new ScanTask(new w2.b_2(listener), io).run();
        VideoFrameProcessingException wrapped = (VideoFrameProcessingException) told.get(0);
        assertSame(io, wrapped.getCause());
        assertEquals(-9223372036854775807L, wrapped.presentationTimeUs);
        // Case 28 forwards the same exception instance without rewrapping it; case 29 turns the
        // Size into width and height, logged as "640x480".
        new ScanTask(28, new w2.j0_2(listener), wrapped).run();
        new ScanTask(29, new w2.j0_2(listener), new Size(640, 480)).run();
        assertSame(wrapped, told.get(1));
        assertEquals("640x480", told.get(2));
    }
}
