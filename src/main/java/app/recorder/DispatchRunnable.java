/*
 * Runs one of many unrelated actions on a single target object, chosen by an integer tag that is
 * fixed at construction. run() switches on the tag, casts target to the type that case expects,
 * and acts on it. The actions include re-seeding a bandwidth meter after a network type change,
 * assigning and posting an audio session id, delivering a PlayerMessage, configuring and starting
 * a MediaCodec encoder, and polling a job on the main thread. If target does not match the type
 * its tag expects, run() fails with a ClassCastException.
 */
package app.recorder;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.SystemHandlerWrapper;
import androidx.media3.common.util.Util;
import androidx.media3.effect.MultipleInputVideoGraph;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.SlidingPercentile;

import app.camera.j4_2;
import app.media.id_2;

import com.example.lingling.JianpuNativeRecognition;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Locale;

import p2.k1_2;

import t3.a0_2;
import t3.u_2;

import w2.b0_2;
import w2.b1_2;
import w2.c0_2;
import w2.e0_2;
import w2.g0_2;
import w2.i1_2;

import x2.f0_2;

import z2.h0_2;

public final class DispatchRunnable implements Runnable {
    /**
     * The object each case acts on. Its runtime type must be the one the case for type casts to.
     */
    public final Object target;
    /**
     * Selects the case in run(). Tags 0 to 25 have their own cases, and any other value, negative
     * ones included, falls to the default case.
     */
    public final int type;

    /**
     * Fixes the tag at 16, so run() sends analytics event 1034 through the player's collector. The
     * int argument is not stored.
     */
    public DispatchRunnable(f0_2 player, int ignored) {
        this(16, player);
    }

    public DispatchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Fixes the tag at 17 and stores only the message. The player argument is not kept.
     */
    public DispatchRunnable(f0_2 player, PlayerMessage message) {
        this(17, message);
    }

    /**
     * Fixes the tag at 6 and stores only the processor. The input argument is not kept.
     */
    public DispatchRunnable(c0_2 processor, b0_2 input) {
        this(6, processor);
    }

    @Override
    public final void run() {
        switch (type) {
            // RecorderServiceHelper posts this tag when the service is already running. Passing
            // null to invoke matches what attachService passes to callbacks that succeeded.
            case 0 -> ((RecordingStarter) target).invoke(null);
            case 1 -> {
                s2.t_2 listener = (s2.t_2) target;
                r3.e_2 callback = (r3.e_2) listener.a.get();
                // If listener.a yields no callback, the whole network update is skipped.
                if (callback != null) {
                    int networkType = listener.c.getNetworkType();
                    DefaultBandwidthMeter meter = callback.a;
                    // Every read and write of the meter's fields below happens inside one hold of
                    // the meter's monitor.
                    synchronized (meter) {
                        int previousType = meter.networkType;
                        // Acts only when no type is recorded yet (0) or meter.resetOnNetworkTypeChange is set, and then
                        // only if the type changed or the country code is still missing.
                        if ((previousType == 0 || meter.resetOnNetworkTypeChange) && (previousType != networkType || meter.o == null)) {
                            meter.networkType = networkType;
                            // Network types 0, 1 and 8 only record the new type. For example, a
                            // switch from 2 to 1 stores 1 and leaves the estimate and counters
                            // untouched.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                // The country code is resolved only once. Later updates find
                                // meter.o set and skip this block.
                                if (meter.o == null) {
                                    Context context = meter.context;
                                    String staticInit = Util.DEVICE; // forces class initialization
                                    String countryCode;
                                    TelephonyManager telephonyManager;
                                    String networkCountryIso;
                                    // Prefer the network's country, fall back to the default locale
                                    if (context != null
                                            && (telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                                            != null
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                        countryCode = id_2.d(networkCountryIso);
                                    } else {
                                        countryCode = id_2.d(Locale.getDefault().getCountry());
                                    }
                                    meter.o = countryCode;
                                }
                                // The estimate is re-seeded from the new type before the sample
                                // report, so the report carries the new value.
                                meter.bitrateEstimate = meter.getInitialBitrateEstimateForNetworkType(networkType);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                // The elapsed time is reported only when meter.streamCount is positive,
                                // otherwise 0. The long difference is cast to int.
                                meter.maybeNotifyBandwidthSample(meter.streamCount > 0 ? (int) (elapsedRealtime - meter.sampleStartTimeMs) : 0, meter.sampleBytesTransferred, meter.bitrateEstimate);
                                // The sample window restarts at this moment with every counter
                                // zeroed, so bytes counted on the previous network do not feed the
                                // new estimate.
                                meter.sampleStartTimeMs = elapsedRealtime;
                                meter.sampleBytesTransferred = 0L;
                                meter.totalBytesTransferred = 0L;
                                meter.totalElapsedTimeMs = 0L;
                                // Clearing the samples and resetting the sort order, index and
                                // weight drops all percentile history. For example, a total weight
                                // of 2000 becomes 0.
                                SlidingPercentile percentile = meter.slidingPercentile;
                                percentile.samples.clear();
                                percentile.currentSortOrder = -1;
                                percentile.nextSampleIndex = 0;
                                percentile.totalWeight = 0;
                            }
                        }
                    }
                }
            }
            case 2 -> ((e6.d_2) target).c.flutterJNI.prefetchDefaultFontManager();
            case 3 -> ((t3.c_2) target).h.e();
            case 4 -> ((u_2) target).u--;
            case 5 -> a0_2.c((a0_2) target);
            case 6 -> ((c0_2) target).h.x();
            case 7 -> ((k1_2) target).B();
            case 8 -> {
                g0_2 transformer = (g0_2) target;
                transformer.a.f(new e0_2(transformer, 3), true);
            }
            case 20 -> {
                DefaultAnalyticsCollector collector = (DefaultAnalyticsCollector) target;
                // The event is sent before listeners.release(), so the registered listeners still
                // receive it.
                collector.sendEvent(collector.generateCurrentPlayerMediaPeriodEventTime(), 1028, new y2.c_2(1));
                collector.listeners.release();
            }
            case 9 -> {
                MultipleInputVideoGraph graph = (MultipleInputVideoGraph) target;
                try {
                    graph.c.u(s2.a_2.u());
                } catch (Exception e) {
                    // A failure here is logged and not rethrown, so the runnable returns normally.
                    s2.a_2.q("MultiInputVG", "Error releasing GlObjectsProvider", e);
                }
            }
            case 10 -> {
                MultipleInputVideoGraph graph = ((b1_2) target).b;
                graph.e.b(graph.t);
            }
            case 11 -> ((i1_2) ((a3.m_2) target).b).d.b(((a3.m_2) target).a);
            case 12 -> ((x0.k_2) target).close();
            case 13 -> {
                x0.c_2 pending = (x0.c_2) target;
                // The flag is set before a() is called, so a() runs with it already true.
                pending.j_2 = true;
                pending.a();
            }
            case 14 -> {
                AbstractMap entries = (ad.a_2) ((m8.d_2) target).d;
                // A null map means there is nothing to do. Otherwise b() is called on each value.
                // Case 19 does the same work on a different holder type.
                if (entries != null) {
                    for (x0.j entry : (Collection<x0.j>) entries.values()) {
                        entry.b();
                    }
                }
            }
            case 15 -> {
                ExoPlayerImpl player = (ExoPlayerImpl) target;
                BackgroundThreadStateHandler sessionHolder = player.D;
                Context context = player.applicationContext;
                String staticInit = Util.DEVICE; // forces class initialization
                int generatedId = AudioManagerCompat.getAudioManager(context).generateAudioSessionId();
                // generateAudioSessionId returns -1 (AudioManager.ERROR) on failure, and that maps
                // to 0. A returned 57 stays 57.
                Integer sessionId = generatedId == -1 ? 0 : generatedId;
                // The id is stored on the holder before the post, so the holder reads the new id
                // even if the post is skipped.
                sessionHolder.f = sessionId;
                s2.b_2 update = new s2.b_2(sessionHolder, sessionId, 0);
                SystemHandlerWrapper handler = (SystemHandlerWrapper) sessionHolder.c;
                // Only deliver while the handler's thread is still running
                if (handler.handler.getLooper().getThread().isAlive()) {
                    handler.post(update);
                }
            }
            case 16 -> {
                DefaultAnalyticsCollector collector = ((f0_2) target).A;
                collector.sendEvent(collector.generateCurrentPlayerMediaPeriodEventTime(), 1034, new v.d_2(24));
            }
            case 17 -> {
                PlayerMessage message = (PlayerMessage) target;
                try {
                    // Entering and leaving the message's monitor orders this thread after any
                    // writes made to the message under the same lock.
                    synchronized (message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // The message is marked processed even when handleMessage throws.
                        message.markAsProcessed(true);
                    }
                } catch (ExoPlaybackException e) {
                    s2.a_2.q("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    // After logging, the wrapped exception propagates to whatever thread runs this
                    // runnable.
                    throw new RuntimeException(e);
                }
            }
            case 18 -> {
                y0.e_2 pending = (y0.e_2) target;
                pending.f = true;
                pending.a();
            }
            case 19 -> {
                AbstractMap entries = (ad.a_2) ((j4_2) target).d;
                if (entries != null) {
                    for (x0.j entry : (Collection<x0.j>) entries.values()) {
                        entry.b();
                    }
                }
            }
            case 21 -> JianpuNativeRecognition.handlePosted((JianpuNativeRecognition) target);
            case 22 -> ((yc.o_2) target).a();
            case 23 -> ((ListenerSet) target).sendEvent(-1, new y2.d_2(12));
            case 24 -> {
                z2.f0_2 state = (z2.f0_2) target;
                // The threshold is inclusive. At a0 = 299999 nothing happens; at a0 = 300000 the
                // flag is set and a0 restarts at 0.
                if (state.a0 >= 300000L) {
                    ((h0_2) state.n.b).W1 = true;
                    state.a0 = 0L;
                }
            }
            case 25 -> {
                za.d_2 encoderThread = (za.d_2) target;
                MediaFormat format = encoderThread.c;

                // Evaluates to 2.0 × sample rate × channel count × 1e-6. For example, 48000 Hz and
                // 1 channel give 0.096.
                encoderThread.j = 16 / 8.0F * format.getInteger(MediaFormat.KEY_SAMPLE_RATE) * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) * 1e-06F;

                MediaCodec codec = null;
                try {
                    codec = MediaCodec.createByCodecName(encoderThread.e);
                    // MediaCodec requires setCallback before configure for asynchronous mode. The
                    // handler makes callbacks run on encoderThread's looper.
                    codec.setCallback(new za.b_2(encoderThread), new Handler(encoderThread.getLooper()));
                    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    codec.start();
                    xa.c_2 outputStream = encoderThread.b.d(encoderThread.a.a);
                    // The codec and stream are stored only after start and the stream lookup both
                    // succeed, so a failure leaves g and h as they were.
                    encoderThread.g = codec;
                    encoderThread.h = outputStream;
                } catch (Exception e) {
                    // A codec that was created but failed a later step is released before the
                    // error goes to encoderThread.d.
                    if (codec != null)
                        codec.release();

                    encoderThread.d(e);
                }
            }
            default -> {
                ze.g_2 job = (ze.g_2) target;
                try {
                    // The one-element array is handed to each posted ze.e_2. The loop ends only
                    // when running[0] becomes false, or on timeout.
                    boolean[] running = {true};
                    int remaining = 3000;
                    // Poll the job on the main thread every 200 ms until it reports done
                    while (running[0]) {
                        new Handler(Looper.getMainLooper()).post(new ze.e_2(job, running, 0));
                        // The counter drops once per post, so the 3000th post throws. That leaves
                        // at most 2999 sleeps of 200 ms, which is about 600 s.
                        if (--remaining <= 0) {
                            throw new Exception("Timeout waiting for the job to finish");
                        }
                        if (running[0]) {
                            Thread.sleep(200L);
                        }
                    }
                } catch (Exception e) {
                    // The failure is reported on the main thread through ze.e_2 with tag 1.
                    new Handler(Looper.getMainLooper()).post(new ze.e_2(job, e, 1));
                }
                // Reached after a normal exit and after a caught exception alike.
                job.c = null;
            }
        }
    }
}
