/*
 * Packs a kind and two untyped payload slots into a Runnable, and run switches on the kind to cast
 * both slots to the types that kind expects and perform one action. The actions include replying
 * to the scanner with an error code, pruning registry entries, clearing camera repository state,
 * waiting for a surface to terminate, forwarding player video events, resolving the network type
 * and releasing a wake lock. A slot holding the wrong type for its kind fails with
 * ClassCastException only when run executes, not at construction. Some kinds chain: kind 17 builds
 * a kind 18 task and starts it on a new thread, and kind 15 builds the receiver type that kind 16
 * takes apart.
 */
package scanner;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import androidx.camera.core.Logger;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.Threads;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoSize;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.GlUtil;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Size;
import androidx.media3.common.util.SystemHandlerWrapper;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod;
import androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher;
import androidx.media3.extractor.SeekMap;
import com.google.common.base.Function;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import n0.g0_2;
import t3.h0_2;
import w2.j0_2;

public final class ScanTask implements Runnable {

    /**
     * Selects the branch in run. Kinds 0 through 28 each have their own case, and any other value,
     * 29 included, falls to the default output-size branch.
     */
    public final int kind;
    /**
     * The meaning of first and second depends entirely on kind. For kind 0, for example, first is
     * the exception and second is the ScannerReply.
     */
    public final Object first;
    public final Object second;

    /**
     * Fixes kind 22, which records the format on the player. The reuse evaluation argument is
     * accepted but not stored.
     */
    public ScanTask(EventDispatcher first, Format second, DecoderReuseEvaluation unused) {
        this.kind = 22;
        this.first = first;
        this.second = second;
    }

    /**
     * The caller must pair kind with the slot types run expects for it, because nothing here
     * checks them.
     */
    public ScanTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 25 and stores the arguments in the reverse of their order here: the error goes
     * into first and the callback into second, which is how case 25 reads them.
     */
    public ScanTask(w2.b_2 callback, Exception error) {
        this.kind = 25;
        this.second = callback;
        this.first = error;
    }

    /**
     * Reports event 1020 for the counters before clearing player.videoFormat, so the event is built while
     * the previous format is still set.
     */
    private final void resetState() {
        EventDispatcher dispatcher = (EventDispatcher) this.first;
        DecoderCounters counters = (DecoderCounters) this.second;
        // Only acquires the monitor for its memory visibility effects.
        synchronized (counters) {}
        x2.u_2 component = dispatcher.listener;
        String tag = Util.DEVICE;
        ExoPlayerImpl player = component.a;
        DefaultAnalyticsCollector analytics = player.analyticsCollector;
        // The event time comes from the playing media period, whereas case 22 uses the reading
        // media period.
        AnalyticsListener.EventTime eventTime = analytics.generateEventTime((MediaSource.MediaPeriodId) analytics.mediaPeriodQueueTracker.playingMediaPeriod);
        analytics.sendEvent(eventTime, 1020, new nc.s_2(eventTime, counters, 17));
        player.videoFormat = null;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    Exception error = (Exception) this.first;
                    ScannerReply result = (ScannerReply) this.second;
                    // The checks run in this order, and an exception matching none of the three
                    // scanner types, a null one included, gets the generic code. Every reply
                    // passes null as its details.
                    if (error instanceof AlreadyStartedException) {
                        result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                    } else if (error instanceof CameraException) {
                        result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                    } else if (error instanceof NoCameraException) {
                        result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                    } else {
                        result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                    }
                    return;
                }
            case 1:
                ((ResourcesCompat.FontCallback) this.first).onFontRetrieved((Typeface) this.second);
                return;
            case 2:
                {
                    n0.i0_2 owner = (n0.i0_2) this.first;
                    Set keys = (Set) this.second;
                    d1.e_2 registry = owner.registry;
                    // checkMainThread rejects a call made off the main thread before the registry
                    // lock is taken.
                    Threads.checkMainThread();
                    synchronized (registry.lock) {
                        // Each requested key leads to a full pass over the stored keys, so n
                        // requested keys against m stored entries cost about n times m
                        // comparisons.
                        for (h0.q key : (Set<h0.q>) keys) {
                            Iterable existing = registry.entries.keySet();
                            // Matches are gathered into a separate list and removed only after the
                            // pass, so the key set is not changed while it is being iterated.
                            ArrayList matches = new ArrayList<>();
                            for (Object candidate : existing) {
                                // Entries are matched on their value alone, so every stored key with
                                // the same value is removed, not only keys equal to the requested one.
                                if (((h0.q) candidate).value.equals(key.value)) {
                                    matches.add(candidate);
                                }
                            }
                            int size = matches.size();
                            int index = 0;
                            while (index < size) {
                                Object match = matches.get(index);
                                index++;
                                registry.entries.remove(match);
                            }
                        }
                    }
                    return;
                }
            case 3:
                {
                    CameraInternal owner = (CameraInternal) this.first;
                    androidx.lifecycle.Observer observer = (androidx.lifecycle.Observer) this.second;
                    owner.getCameraInfoInternal().l().i(observer);
                    return;
                }
            case 4:
                {
                    n0.c0_2 owner = (n0.c0_2) this.first;
                    g0_2 observer = (g0_2) this.second;
                    owner.l().f(observer);
                    return;
                }
            case 5:
                {
                    CameraRepository repository = (CameraRepository) this.first;
                    CameraInternal camera = (CameraInternal) this.second;
                    // The removal and the empty check run under one hold of camerasLock, so
                    // another holder of that lock cannot add a camera between them.
                    synchronized (repository.camerasLock) {
                        repository.releasingCameras.remove(camera);
                        // The completer and future are cleared once the last camera has left, and inside
                        // the lock, so a concurrent add sees either the old pair or none.
                        if (repository.releasingCameras.isEmpty()) {
                            // Completing with null resolves the pending deinit future for its
                            // waiters, and only then are both references dropped.
                            repository.deinitCompleter.set(null);
                            repository.deinitCompleter = null;
                            repository.deinitFuture = null;
                        }
                    }
                    return;
                }
            case 6:
                {
                    DeferrableSurface surface = (DeferrableSurface) this.first;
                    String stackTrace = (String) this.second;
                    try {
                        // Blocks on the termination future first; the shared counter is decremented only when
                        // that call returns normally.
                        surface.terminationFuture.get();
                        // The in-use count is decremented first and the new value is reported with
                        // the total; for example, 3 in use of 5 becomes 2 of 5.
                        surface.printGlobalDebugCounts(DeferrableSurface.USED_COUNT.decrementAndGet(), DeferrableSurface.TOTAL_COUNT.get(), "Surface terminated");
                        return;
                    } catch (Exception e) {
                        Logger.e("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                        synchronized (surface.lock) {
                            // The message is built under the surface's lock, so closed and
                            // useCount are read as one consistent pair.
                            String message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                    surface, surface.closed, surface.useCount);
                            throw new IllegalArgumentException(message, e);
                        }
                    }
                }
            case 7:
                ((androidx.media3.common.util.Consumer) this.first).accept(this.second);
                return;
            case 8:
                ((ProgressiveMediaPeriod) this.first).setSeekMap((SeekMap) this.second);
                return;
            case 9:
                {
                    androidx.lifecycle.g0_2 task = (androidx.lifecycle.g0_2) this.first;
                    CountDownLatch latch = (CountDownLatch) this.second;
                    // countDown sits in finally, so a thread waiting on the latch is released even
                    // when run throws. The exception still propagates afterwards.
                    try {
                        task.run();
                    } finally {
                        latch.countDown();
                    }
                    return;
                }
            case 10:
                {
                    Context context = (Context) this.first;
                    ConditionVariable callback = (ConditionVariable) this.second;
                    // The static AudioManager is set before callback.open() runs, so the callback can
                    // already read it.
                    AudioManagerCompat.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    callback.open();
                    return;
                }
            case 11:
                {
                    qa.k_2 owner = (qa.k_2) this.first;
                    Map map = (Map) this.second;
                    yc.g_2 listener = owner.forwarder;
                    // When no forwarder is set, the map is dropped without error.
                    if (listener != null) {
                        listener.send(map);
                    }
                    return;
                }
            case 12:
                ((pe.j) this.first).C((qe.b_2) this.second);
                return;
            case 13:
                ((Consumer) this.first).accept((SurfaceRequest.Result) this.second);
                return;
            case 14:
                {
                    BackgroundThreadStateHandler state = (BackgroundThreadStateHandler) this.first;
                    // The function result is stored in f before the notification is built, so the
                    // posted notification carries the same object f now holds.
                    Object updated = state.f = ((Function) this.second).apply(state.f);
                    s2.b_2 notification = new s2.b_2(state, updated, 1);
                    SystemHandlerWrapper handler = (SystemHandlerWrapper) state.c;
                    // The notification is posted only while the handler's looper thread is alive.
                    // Otherwise the state is still updated, but nothing is posted.
                    if (handler.handler.getLooper().getThread().isAlive()) {
                        handler.post(notification);
                    }
                    return;
                }
            case 15:
                {
                    NetworkTypeObserver observer = (NetworkTypeObserver) this.first;
                    Context context = (Context) this.second;
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    // The receiver is built with kind 2 around the observer; case 16 reads the
                    // observer back from it.
                    context.registerReceiver(new gd.g_2(2, observer), intentFilter);
                    return;
                }
            case 16:
                {
                    gd.g_2 receiver = (gd.g_2) this.first;
                    Context context = (Context) this.second;
                    NetworkTypeObserver observer = (NetworkTypeObserver) receiver.observer;
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Stays 0 when there is no ConnectivityManager, when reading the active
                    // network throws SecurityException, or when an NR subtype is seen below API
                    // 29.
                    int networkType = 0;
                    // Maps the active network's type and subtype to a network type code.
                    resolve: {
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo;
                            try {
                                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            } catch (SecurityException e) {
                                break resolve;
                            }
                            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                                int type = activeNetworkInfo.getType();
                                // Plain mobile skips this block and goes to the subtype switch,
                                // and so do MOBILE_DUN and MOBILE_HIPRI. Wi-Fi gives 2, WiMAX 5,
                                // Ethernet 7 and any other type 8.
                                if (type != ConnectivityManager.TYPE_MOBILE) {
                                    if (type == ConnectivityManager.TYPE_WIFI) {
                                        networkType = 2;
                                        break resolve;
                                    }
                                    if (type != ConnectivityManager.TYPE_MOBILE_DUN && type != ConnectivityManager.TYPE_MOBILE_HIPRI) {
                                        if (type != ConnectivityManager.TYPE_WIMAX) {
                                            if (type != ConnectivityManager.TYPE_ETHERNET) {
                                                networkType = 8;
                                                break resolve;
                                            }
                                            networkType = 7;
                                            break resolve;
                                        }
                                        networkType = 5;
                                        break resolve;
                                    }
                                }
                                // The cellular subtype decides the code: GPRS or EDGE give 3, the
                                // listed UMTS, CDMA, EVDO, HSPA-family, iDEN, eHRPD and TD-SCDMA
                                // subtypes give 4, LTE gives 5, IWLAN gives 2, and an unlisted
                                // subtype gives 6. For example, HSPAP gives 4.
                                switch (activeNetworkInfo.getSubtype()) {
                                    case TelephonyManager.NETWORK_TYPE_GPRS:
                                    case TelephonyManager.NETWORK_TYPE_EDGE:
                                        networkType = 3;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_UMTS:
                                    case TelephonyManager.NETWORK_TYPE_CDMA:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    case TelephonyManager.NETWORK_TYPE_HSPA:
                                    case TelephonyManager.NETWORK_TYPE_IDEN:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                        networkType = 4;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_LTE:
                                        networkType = 5;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                                        networkType = 2;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_NR:
                                        // NR maps to 9 only from API 29 (Q). On older levels the
                                        // code stays at its starting 0.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            networkType = 9;
                                        }
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                            } else {
                                // A missing or disconnected active network gives 1.
                                networkType = 1;
                            }
                        }
                    }
                    // From API 31 (S), a result of 5, whether it came from LTE or WiMAX, goes to
                    // s2.s_2.a with the context and observer instead of updateNetworkType.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                        s2.s_2.a(context, observer);
                    } else {
                        observer.updateNetworkType(networkType);
                    }
                    return;
                }
            case 17:
                {
                    g5.m_2 owner = (g5.m_2) this.first;
                    AtomicBoolean active = (AtomicBoolean) this.second;
                    EventPublisher holder = (EventPublisher) owner.wakeLockHolder;
                    // The release thread is started only if the flag is set now, and case 18
                    // checks the flag again under the holder's lock. A flag cleared in between
                    // therefore still skips the release.
                    if (active.get()) {
                        ScanTask release = new ScanTask(18, holder, active);
                        // The release runs on its own new thread rather than on the thread running
                        // this task.
                        new Thread(release, "ExoPlayer:WakeLockManager").start();
                    }
                    return;
                }
            case 18:
                {
                    EventPublisher holder = (EventPublisher) this.first;
                    AtomicBoolean active = (AtomicBoolean) this.second;
                    synchronized (holder) {
                        if (active.get()) {
                            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) holder.value;
                            // With no wake lock held in the holder, nothing is released.
                            if (wakeLock != null) {
                                wakeLock.release();
                            }
                        }
                    }
                    return;
                }
            case 19:
                {
                    EventPublisher holder = (EventPublisher) this.first;
                    VideoSize size = (VideoSize) this.second;
                    ((t3.c_2) holder.value).h.a(size);
                    return;
                }
            case 20:
                ((h0_2) this.first).a((VideoSize) this.second);
                return;
            case 21:
                {
                    EventDispatcher dispatcher = (EventDispatcher) this.first;
                    VideoSize size = (VideoSize) this.second;
                    x2.u_2 component = dispatcher.listener;
                    String tag = Util.DEVICE;
                    ExoPlayerImpl player = component.a;
                    // The size is stored on the player before event 25 goes out, so the player's
                    // field already holds the new size when listeners are called.
                    player.videoSize = size;
                    player.listeners.sendEvent(25, new x2.t_2(size));
                    return;
                }
            case 22:
                {
                    EventDispatcher dispatcher = (EventDispatcher) this.first;
                    Format format = (Format) this.second;
                    x2.u_2 component = dispatcher.listener;
                    String tag = Util.DEVICE;
                    ExoPlayerImpl player = component.a;
                    // The format is set first, and analytics event 1017 is then sent with an event
                    // time for the reading media period.
                    player.videoFormat = format;
                    DefaultAnalyticsCollector analytics = player.analyticsCollector;
                    analytics.sendEvent(analytics.generateReadingMediaPeriodEventTime(), 1017, new y2.c_2(16));
                    return;
                }
            case 23:
                // Kind 23 can only come from the general constructor, and it expects the
                // dispatcher in first and the counters in second.
                resetState();
                return;
            case 24:
                {
                    EventDispatcher dispatcher = (EventDispatcher) this.first;
                    DecoderCounters counters = (DecoderCounters) this.second;
                    x2.u_2 component = dispatcher.listener;
                    String tag = Util.DEVICE;
                    u2.n_2.d(component.a.H, counters);
                    return;
                }
            case 25:
                {
                    w2.b_2 callback = (w2.b_2) this.second;
                    Exception error = (Exception) this.first;
                    // The error is wrapped with the unset time C.TIME_UNSET
                    // (Long.MIN_VALUE + 1) before being passed on; case 27 wraps its error the
                    // same way.
                    callback.listener.onError(VideoFrameProcessingException.from(C.TIME_UNSET, error));
                    return;
                }
            case 26:
                {
                    w2.c0_2 owner = (w2.c0_2) this.first;
                    w2.b0_2 parameters = (w2.b0_2) this.second;
                    owner.h.f(parameters.b.y);
                    return;
                }
            case 27:
                {
                    j0_2 owner = (j0_2) this.first;
                    GlUtil.GlException error = (GlUtil.GlException) this.second;
                    owner.listener.onError(VideoFrameProcessingException.from(C.TIME_UNSET, error));
                    return;
                }
            case 28:
                {
                    j0_2 owner = (j0_2) this.first;
                    VideoFrameProcessingException error = (VideoFrameProcessingException) this.second;
                    // This error is already a VideoFrameProcessingException, so it reaches the
                    // listener without being wrapped again.
                    owner.listener.onError(error);
                    return;
                }
            default:
                {
                    // Reached for kind 29 and for any kind outside 0 to 28, negative values
                    // included.
                    j0_2 owner = (j0_2) this.first;
                    Size size = (Size) this.second;
                    // The size object is split into separate width and height ints for the
                    // listener.
                    owner.listener.onOutputSizeChanged(size.width, size.height);
                    return;
                }
        }
    }
}
