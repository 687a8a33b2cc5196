/*
 * Runs one of many small jobs chosen by an integer type. The target and argument are cast to
 * whatever classes that branch expects, so one Runnable class can be posted to executors or
 * handlers for unrelated work. The branches cover an audio capture loop, passing values and errors
 * to Flutter event sinks and method results, lifecycle and registry hookups, a transformer
 * player's state steps, a camera pipeline shutdown, handling of received RTSP responses and
 * requests, raw socket writes, and barcode and camera-state replies. Nothing is kept between runs
 * except what the target objects hold. If a type is given target or argument objects of other
 * classes than its branch expects, run fails with a ClassCastException.
 */
package app.rtsp;

import shared.SafeCache;
import shared.TrackRegistry;

import protocol.Reporter;
import protocol.RtspMessage;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.EditedMediaItemSequence;

import service.ServiceHolder;

import relay.Forwarder;

import playlist.Binding;
import playlist.Container;
import playlist.PlaylistEntry;
import playlist.Track;

import encoding.EncodingPolicy;

import futures.Completer;

import transform.Clock;
import transform.Notifier;
import transform.Player;
import transform.Renderer;
import transform.Session;
import transform.TrackInfo;

import common.Handle;
import common.Host;
import common.Item;
import common.Pipeline;
import common.Receiver;
import common.Releasable;
import androidx.camera.core.impl.utils.executor.SequentialExecutor;
import common.SurfaceInfo;

import checks.MediaSelector;

import guard.Guard;

import androidx.media3.exoplayer.rtsp.RtspClient;
import androidx.media3.exoplayer.rtsp.RtspClient.KeepAliveMonitor;
import androidx.media3.exoplayer.rtsp.RtspHeaders;
import androidx.media3.exoplayer.rtsp.RtspMediaSource.RtspPlaybackException;
import androidx.media3.exoplayer.rtsp.RtspMediaSource.RtspUdpUnsupportedTransportException;
import androidx.media3.exoplayer.rtsp.RtspMessageChannel;
import androidx.media3.exoplayer.rtsp.RtspMessageUtil;
import androidx.media3.exoplayer.rtsp.RtspMessageUtil.RtspAuthUserInfo;
import androidx.media3.exoplayer.rtsp.RtspMessageUtil.RtspSessionHeader;
import androidx.media3.exoplayer.rtsp.RtspRequest;
import androidx.media3.exoplayer.rtsp.RtspSessionTiming;
import androidx.media3.exoplayer.rtsp.RtspTrackTiming;
import androidx.media3.exoplayer.rtsp.SessionDescriptionParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import jobs.CancelUtil;
import jobs.Cancellable;
import jobs.CancellableJob;
import jobs.Job;

import collect.ImmutableLists;
import collect.KeyedLists;
import collect.ListBuilder;
import collect.MapFactory;
import collect.RegularList;
import collect.ValueWrapper;

import androidx.media3.common.util.ListenerSet;

import messages.Message;

import com.llfbandit.record.record.RecordState;
import com.llfbandit.record.record.PCMReader;

import sinks.Sink;

import kotlin.Lazy;
import kotlin.Pair;

import holders.Holder;

import io.flutter.plugin.common.EventChannel;

import ui.Observer;
import ui.ObserverAdapter;

import config.Config;

import tracks.TrackState;

import files.Callback;
import files.FileSink;

import render.Controller;
import render.FrameTask;
import render.LockedState;

import requests.Request;

import scanner2.CallbackAdapter;
import presence.CameraCache;
import androidx.camera.camera2.pipe.integration.adapter.PipeCameraPresenceSource;
import presence.StopState;

import stats.Stats;

import registry.Registry;

import resources.Resource;

import logging.Logger;

import text.LineJoiner;

import scanner.ScanState;

import kotlin.collections.MapsKt;

import camerastate.CameraState;

/**
 * All three fields are final, so an instance never changes after construction. Calling run again
 * repeats the branch's effect on the same target and argument.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run. The values 0 through 28 each have their own case, and every other
     * value falls to the default camera-state reply.
     */
    public final int type;
    /**
     * The object the branch acts on or reads from. The class it must have depends on type.
     */
    public final Object target;
    /**
     * The second input of the branch, such as a latch, a payload, an error or a nested task. Some
     * branches accept null here, such as the second Releasable of type 19.
     */
    public final Object argument;

    /**
     * Fixes type 24, so run writes data to the writer's output stream. The list parameter is
     * accepted but never stored.
     */
    public DispatchTask(RtspMessageChannel.Sender writer, byte[] data, List list) {
        this.type = 24;
        this.target = writer;
        this.argument = data;
    }

    /**
     * Nothing checks that type matches the classes of target and argument; a mismatch only shows
     * when run casts them.
     */
    public DispatchTask(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each case ends by returning or throwing, so no case falls through into the next.
        switch (this.type) {
            case 0: {
                // The latch tells a waiting thread that the start attempt is over. It is counted
                // down right after onStarted, and again in finally, so a failure before that point
                // still releases the waiter.
                RecordTask recordTask = (RecordTask) target;
                CountDownLatch countDownLatch = (CountDownLatch) argument;
                PCMReader recorder = null;
                Sink sink = null;
                try {
                    // The factory returns a pair: the sink that receives the captured data and the
                    // MediaFormat that configures the PCM reader.
                    Pair pair = recordTask.encoderFactory().create(recordTask.config, recordTask);
                    Sink destination = (Sink) pair.getFirst();
                    MediaFormat sessionParams = (MediaFormat) pair.getSecond();
                    recorder = new PCMReader(recordTask.config, sessionParams);
                    recorder.audioRecord.startRecording();
                    // The sink is only handed to the cleanup once recording has started.
                    sink = destination;
                    // If sink.start throws, sink is already assigned, so release still receives it
                    // together with the reader.
                    sink.start();
                    // recorder is published on the task before onStarted is called, and it is
                    // cleared again in finally before release.
                    recordTask.recorder = recorder;
                    recordTask.onStarted();
                    countDownLatch.countDown();
                    // Each pass either reads one buffer or, while paused, waits in
                    // resumeSignal.acquire. The loop ends once isRunning returns false.
                    while (recordTask.isRunning()) {
                        // Pausing is honoured only when a pause callback is set; otherwise the
                        // paused flag is ignored and reading goes on. After acquire returns,
                        // continue re-checks isRunning and paused, so a task stopped during the
                        // pause exits without another read, and one still paused sends PAUSE
                        // again.
                        if (recordTask.pauseCallback != null && recordTask.paused.get()) {
                            recordTask.events.channel.send(RecordState.PAUSE);
                            recordTask.resumeSignal.acquire();
                            continue;
                        }
                        byte[] samples = recorder.read();
                        // A zero-length read is skipped rather than written to the sink as an
                        // empty chunk.
                        if (samples.length != 0) {
                            sink.write(samples);
                        }
                    }
                } catch (Exception e) {
                    // Any Exception goes to events.onError and is not rethrown. Errors are not
                    // caught here, but finally still runs for them.
                    recordTask.events.onError(e);
                } finally {
                    countDownLatch.countDown();
                    // The reader is cleared before release, so the task no longer exposes one that
                    // is being released. Reader and sink may still be null here when setup failed
                    // before they were assigned.
                    recordTask.recorder = null;
                    recordTask.release(recorder, sink);
                }
                return;
            }
            case 1: {
                // Both handles are cancelled, the target's first. Each must be a Cancellable, or
                // the cast throws.
                EncodingPolicy encodingPolicy = (EncodingPolicy) target;
                EncodingPolicy otherPolicy = (EncodingPolicy) argument;
                CancelUtil.cancel((Cancellable) encodingPolicy.handle);
                CancelUtil.cancel((Cancellable) otherPolicy.handle);
                return;
            }
            case 2: {
                Holder holder = (Holder) target;
                byte[] bytes = (byte[]) argument;
                // A null value means no listener is attached, and the bytes are dropped without an
                // error.
                EventChannel.EventSink listener = (EventChannel.EventSink) holder.value;
                if (listener != null) {
                    listener.success(bytes);
                }
                return;
            }
            case 3: {
                Forwarder forwarder = (Forwarder) target;
                RecordState command = (RecordState) argument;
                EventChannel.EventSink listener = (EventChannel.EventSink) forwarder.listener;
                if (listener != null) {
                    // Only the state's id is sent, not the enum value itself.
                    listener.success(command.getId());
                }
                return;
            }
            case 4: {
                Forwarder forwarder = (Forwarder) target;
                Throwable error = (Exception) argument;
                EventChannel.EventSink listener = (EventChannel.EventSink) forwarder.listener;
                if (listener != null) {
                    // The error code is always "-1", and the throwable itself is passed as the
                    // details object.
                    listener.error("-1", error.getMessage(), error);
                }
                return;
            }
            case 5: {
                // The target must be a FragmentActivity, even though only the ComponentActivity
                // lifecycle is used. The adapter is built from 0, the observer and the activity.
                ComponentActivity activity = (FragmentActivity) target;
                Observer observer = (Observer) argument;
                activity.getLifecycle().addObserver(new ObserverAdapter(0, observer, activity));
                return;
            }
            case 6: {
                Config config = (Config) target;
                Host host = (Host) argument;
                Set unavailable = new HashSet<>();
                if (config != null) {
                    unavailable.addAll(config.items);
                }
                ((Handle) host.handle).getClass();
                return;
            }
            case 7: {
                Binding binding = (Binding) target;
                Track track = (Track) argument;
                TrackRegistry trackRegistry = binding.registry;
                Uri uri = track.uri;
                ((TrackState) ((Container) trackRegistry.value).tracker.bundles.get(uri)).refresh(true);
                return;
            }
            case 8: {
                TrackState trackState = (TrackState) target;
                Uri uri = (Uri) argument;
                // pending is cleared before load, so load runs with the state already marked as
                // not pending.
                trackState.pending = false;
                trackState.load(uri);
                return;
            }
            case 9:
                ((FileSink) target).onSaved(((Uri) argument).getPath());
                return;
            case 10:
                ((FileSink) target).onError("Error while saving file", ((IOException) argument).getMessage());
                return;
            case 11: {
                io.flutter.plugin.common.MethodChannel.Result callback = ((Callback) target).delegate;
                Object result = argument;
                // Only OutOfMemoryError is caught, so a result too large to hand over becomes an
                // out_of_memory error on the same callback. Any other throwable propagates out of
                // run.
                try {
                    callback.success(result);
                } catch (OutOfMemoryError e) {
                    callback.error("out_of_memory", "Selected files are too large to load into memory.", null);
                }
                return;
            }
            case 12: {
                FrameTask frameTask = (FrameTask) target;
                DispatchTask dispatchTask = (DispatchTask) argument;
                // check runs before the lock is taken, so a failing check throws without touching
                // the locked state.
                frameTask.context.check();
                LockedState lockedState = frameTask.state;
                // update and the nested task run under the same lock, so no other code
                // synchronized on it sees the state between them. The argument is itself a
                // DispatchTask and runs on this thread.
                synchronized (lockedState.lock) {
                    lockedState.update();
                    dispatchTask.run();
                }
                return;
            }
            case 13: {
                Controller controller = (Controller) target;
                Request request = (Request) argument;
                // The query result is stored in controller.result on the thread that runs this
                // task.
                controller.result.set(controller.query(request, controller.settings, 0));
                return;
            }
            case 14: {
                ServiceHolder serviceHolder = (ServiceHolder) target;
                Notifier notifier = (Notifier) argument;
                ((ListenerSet) serviceHolder.dispatcher).queueEvent(-1, new CallbackAdapter(serviceHolder, notifier));
                return;
            }
            case 15:
                ((Renderer) target).render((Bitmap) argument);
                return;
            case 16: {
                Session session = (Session) target;
                // The session's items are built once and appended to the player's stats. The
                // forwarder's two strings override the stats' values only when they are not null.
                ListBuilder listBuilder = (ListBuilder) argument;
                TrackRegistry trackRegistry = session.registry;
                RegularList items = listBuilder.build();
                Forwarder forwarder = session.forwarder;
                String primary = (String) forwarder.primary;
                String secondary = (String) forwarder.secondary;
                Player player = (Player) trackRegistry.value;
                Stats stats = player.stats;
                ((ListBuilder) stats.items).addAll(items);
                if (primary != null) {
                    stats.primary = primary;
                }
                if (secondary != null) {
                    stats.secondary = secondary;
                }
                // pending is cleared before the state is examined, whichever branch follows.
                player.pending = null;
                int state = player.state;
                // player.state drives a step machine. State 1 rewrites the composition and moves
                // to 2, 2 clears the clock and moves to 3, and 3 moves to 4. State 5 restarts from
                // the track position and moves to 6, 6 clears the track info and advances, and
                // every other state just advances.
                if (state != 1) {
                    if (state == 2) {
                        player.clock = null;
                        player.state = 3;
                        throw null;
                    }
                    if (state == 3) {
                        player.state = 4;
                        throw null;
                    }
                    if (state == 5) {
                        player.state = 6;
                        Composition composition = player.composition;
                        // getClass acts as a null check, so a missing composition or track info
                        // throws NullPointerException before the clock is touched.
                        composition.getClass();
                        EditedMediaItem firstItem = (EditedMediaItem) ((EditedMediaItemSequence) composition.sequences.get(0)).editedMediaItems.get(0);
                        TrackInfo trackInfo = player.trackInfo;
                        trackInfo.getClass();
                        MediaItem.ClippingConfiguration clipping = firstItem.mediaItem.clippingConfiguration;
                        // Both values come from the first item of the first sequence. For example,
                        // a clip start of 2,000,000 µs with a track start position of 5,000,000
                        // gives an offset of 3,000,000 passed to start.
                        long startUs = clipping.startPositionUs;
                        long endUs = clipping.endPositionUs;
                        // The composition is clipped from the track's start position to the end of
                        // the first item's clipping. Playback then starts at that position minus
                        // the clip start.
                        Composition clipped = MediaSelector.clip(player.composition, trackInfo.startPosition, endUs, trackInfo.source, true, true);
                        player.clock.getClass();
                        Clock clock = player.clock;
                        // The clock must be in state 1 and is moved to 2 before start is called.
                        // Any other state makes checkState throw IllegalStateException.
                        Assertions.checkState(clock.state == 1);
                        clock.state = 2;
                        // player.index and the same clock object are passed through unchanged.
                        player.start(clipped, player.clock, player.index, trackInfo.startPosition - startUs);
                    } else if (state == 6) {
                        player.trackInfo = null;
                        stats.state = 1;
                        Player.advance(player);
                    } else {
                        Player.advance(player);
                    }
                    return;
                }
                player.state = 2;
                Composition composition = player.composition;
                composition.getClass();
                // One ValueWrapper is created per run, and the Holder of each new sequence is
                // built around it.
                ValueWrapper valueWrapper = new ValueWrapper(2);
                Composition.Builder rebuilt = composition.buildUpon();
                ImmutableLists sequences = composition.sequences;
                ArrayList newSequences = new ArrayList<>();
                // Every sequence is rebuilt item by item with buildUpon, keeping the order of both
                // sequences and items.
                for (int sequenceIndex = 0; sequenceIndex < sequences.size(); sequenceIndex++) {
                    RegularList sequenceItems = ((EditedMediaItemSequence) sequences.get(sequenceIndex)).editedMediaItems;
                    ArrayList newItems = new ArrayList<>();
                    for (int itemIndex = 0; itemIndex < sequenceItems.size; itemIndex++) {
                        EditedMediaItem item = (EditedMediaItem) sequenceItems.get(itemIndex);
                        EditedMediaItem.Builder itemBuilder = item.buildUpon();
                        MediaItem mediaItem = item.mediaItem;
                        // Only the first item of each sequence has its clipping start rewritten.
                        // The other items are copied unchanged.
                        if (itemIndex == 0) {
                            MediaItem.ClippingConfiguration.Builder clippingBuilder = mediaItem.clippingConfiguration.buildUpon();
                            long startMs = mediaItem.clippingConfiguration.startPositionMs;
                            // usToMs(0) is 0, so this only converts the millisecond start back to
                            // microseconds: a 1,500 ms start becomes 1,500,000 µs.
                            long startUs = Util.msToUs(Util.usToMs(0L) + startMs);
                            // A negative start makes checkArgument throw IllegalArgumentException
                            // before the clipping is rebuilt.
                            Assertions.checkArgument(startUs >= 0L);
                            clippingBuilder.startPositionUs = startUs;
                            MediaItem.ClippingConfiguration clipping = new MediaItem.ClippingConfiguration(clippingBuilder);
                            MediaItem.Builder mediaItemBuilder = mediaItem.buildUpon();
                            mediaItemBuilder.clippingConfiguration = clipping.buildUpon();
                            itemBuilder.mediaItem = mediaItemBuilder.build();
                        }
                        newItems.add(new EditedMediaItem(itemBuilder));
                    }
                    Holder holder = new Holder(valueWrapper);
                    ((ListBuilder) holder.value).addAll(newItems);
                    newSequences.add(new EditedMediaItemSequence(holder));
                }
                // The rebuilt list replaces the builder's sequences in their original order.
                rebuilt.setSequences(newSequences);
                rebuilt.build();
                player.clock.getClass();
                Clock clock = player.clock;
                // As in state 5, the clock must be in state 1 and is moved to 2.
                Assertions.checkState(clock.state == 1);
                clock.state = 2;
                throw null;
            }
            case 17: {
                PlaylistEntry entry = (PlaylistEntry) target;
                ((Registry) argument).register(entry);
                return;
            }
            case 18: {
                Pipeline pipeline = (Pipeline) target;
                Completer completer = (Completer) argument;
                // getAndSet makes the teardown in this block run at most once per stop state, even
                // when several stops race. Later runs skip straight to the executor and thread
                // shutdown and still complete the completer.
                StopState stopState = pipeline.stopState;
                if (!((AtomicBoolean) stopState.stopped).getAndSet(true)) {
                    CameraCache cameraCache = (CameraCache) stopState.cameraCache;
                    cameraCache.getClass();
                    // active is cleared before the lock is taken. The current value, the count and
                    // the id set are then reset together under the lock.
                    cameraCache.active = false;
                    synchronized (cameraCache.lock) {
                        cameraCache.current = null;
                        cameraCache.count = 0;
                        cameraCache.ids.clear();
                    }
                    PipeCameraPresenceSource presenceSource = (PipeCameraPresenceSource) stopState.presenceSource;
                    presenceSource.getClass();
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
                    // compareAndSet lets only the caller that flips collecting from true to false
                    // cancel the job and clear it. If collecting was already false, no job is
                    // cancelled.
                    if (((AtomicBoolean) presenceSource.collecting).compareAndSet(true, false)) {
                        Job job = (CancellableJob) presenceSource.job;
                        if (job != null) {
                            job.cancel(null);
                        }
                        presenceSource.job = null;
                    }
                    // isInitialized is checked first, so stopping never creates the shared cache
                    // just to close it.
                    if (((Lazy) stopState.sharedCache).isInitialized()) {
                        SafeCache safeCache = (SafeCache) ((Lazy) stopState.sharedCache).getValue();
                        synchronized (safeCache.lock) {
                            // The cache can be closed once: its owner's resource is released and
                            // closed is set. Finding it already closed throws
                            // IllegalStateException.
                            if (!safeCache.closed) {
                                ((Resource) safeCache.owner.resource.get()).release();
                                safeCache.closed = true;
                            } else {
                                throw new IllegalStateException("Check failed.");
                            }
                        }
                    }
                }
                // Without a handler thread, nothing is shut down here. Only a SequentialExecutor
                // is shut down, under its own lock and only if its delegate is still running;
                // other executor types are left as they are.
                if (pipeline.handlerThread != null) {
                    Executor executor = pipeline.executor;
                    if (executor instanceof SequentialExecutor) {
                        SequentialExecutor sequentialExecutor = (SequentialExecutor) executor;
                        synchronized (sequentialExecutor.lock) {
                            if (!sequentialExecutor.delegate.isShutdown()) {
                                sequentialExecutor.delegate.shutdown();
                            }
                        }
                    }
                    // quit ends the handler thread's looper without processing messages still in
                    // its queue.
                    pipeline.handlerThread.quit();
                }
                // The completer is set to null last, so anything waiting on it resumes only after
                // all the teardown above.
                completer.set(null);
                return;
            }
            case 19: {
                Releasable first = (Releasable) target;
                Releasable second = (Releasable) argument;
                // first is required and released first; second is optional and released after it.
                // If first.release throws, second is not released.
                first.release();
                if (second != null) {
                    second.release();
                }
                return;
            }
            case 20: {
                Item item = (Item) target;
                ((Registry) argument).register(item);
                return;
            }
            case 21:
                ((Receiver) target).receive((SurfaceInfo) argument);
                return;
            case 22: {
                Guard guard = (Guard) target;
                Runnable runnable = (Runnable) argument;
                try {
                    // The guard is released whether the runnable returns or throws, and an
                    // exception still propagates after the release.
                    runnable.run();
                } finally {
                    guard.release();
                }
                return;
            }
            case 23: {
                Message message = (Message) target;
                // lines is one received message split into lines. The first line decides the path:
                // a status line is handled as a response, and anything else must match the request
                // line pattern.
                List lines = (ImmutableLists) argument;
                RtspClient rtspClient = (RtspClient) message.client;
                rtspClient.getClass();
                // pendingRequests holds the requests that were sent but not yet answered, keyed by
                // CSeq. The sender's code field is raised at the end of the request path.
                RtspMessage sender = rtspClient.sender;
                SparseArray pendingRequests = rtspClient.pendingRequests;
                Pattern pattern = RtspMessageUtil.STATUS_LINE_PATTERN;
                if (pattern.matcher((CharSequence) lines.get(0)).matches()) {
                    Matcher matcher = pattern.matcher((CharSequence) lines.get(0));
                    Assertions.checkArgument(matcher.matches());
                    String statusGroup = matcher.group(1);
                    statusGroup.getClass();
                    // Group 1 is the numeric status, so a group of "401" parses to 401.
                    int statusCode = Integer.parseInt(statusGroup);
                    // Headers are the lines between the first line and the first blank line, and
                    // the body is everything after it, joined with CRLF. For example, "RTSP/1.0
                    // 200 OK", "CSeq: 3", "", "v=0" gives a blank line at index 2, one header line
                    // and the body "v=0". A message with no blank line fails checkArgument outside
                    // the try below.
                    int blankLine = lines.indexOf("");
                    Assertions.checkArgument(blankLine > 0);
                    List headerLines = lines.subList(1, blankLine);
                    RtspHeaders.Builder headerBuilder = new RtspHeaders.Builder(18);
                    headerBuilder.addAll(headerLines);
                    RtspHeaders rtspHeaders = new RtspHeaders(headerBuilder);
                    String body = new LineJoiner(RtspMessageUtil.CRLF, 1).join(lines.subList(blankLine + 1, lines.size()));
                    // CSeq is read before the try below, so a missing or non-numeric CSeq is not
                    // turned into an RtspPlaybackException and propagates out of run().
                    String headerValue = rtspHeaders.get("CSeq");
                    headerValue.getClass();
                    int cseq = Integer.parseInt(headerValue);
                    Reporter reporter = rtspClient.reporter;
                    // A CSeq with no pending request is dropped. The entry is removed first, so a
                    // repeated response with the same CSeq is dropped too.
                    RtspRequest pendingRequest = (RtspRequest) pendingRequests.get(cseq);
                    if (pendingRequest != null) {
                        pendingRequests.remove(cseq);
                        int method = pendingRequest.method;
                        try {
                            // Codes other than 200 take one of four paths. 401 goes to the
                            // credential retry, 461 to a transport failure, 301 and 302 to a
                            // redirect, and all others fail with the method's name followed by the
                            // code, such as 404.
                            if (statusCode != 200) {
                                if (statusCode != 401) {
                                    if (statusCode != 461) {
                                        if (statusCode != 301 && statusCode != 302) {
                                            RtspClient.notifyFailure(rtspClient, new RtspPlaybackException(RtspMessageUtil.toMethodString(method) + " " + statusCode));
                                            return;
                                        }
                                        // A redirect resets the state to 0 unless it is -1. It
                                        // then repeats method 2, whose 200 response goes to
                                        // onDescribeResponse, against the new uri with the current
                                        // session id.
                                        if (rtspClient.state != -1) {
                                            rtspClient.state = 0;
                                        }
                                        String location = rtspHeaders.get("Location");
                                        if (location == null) {
                                            // A redirect without a Location header is only
                                            // reported: notifyFailure is not called and no request
                                            // is sent.
                                            reporter.error("Redirection without new location.", null);
                                            return;
                                        }
                                        Uri redirectUri = Uri.parse(location);
                                        rtspClient.uri = redirectUri;
                                        RtspAuthUserInfo authUserInfo = RtspMessageUtil.parseUserInfo(redirectUri);
                                        // The user info is replaced only when one can be derived
                                        // from the new location; otherwise the old one stays.
                                        if (authUserInfo != null) {
                                            rtspClient.rtspAuthUserInfo = authUserInfo;
                                        }
                                        Uri uri = rtspClient.uri;
                                        String sessionId = rtspClient.sessionId;
                                        sender.getClass();
                                        sender.send(sender.build(2, sessionId, MapFactory.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                        return;
                                    }
                                    String failureMessage = RtspMessageUtil.toMethodString(method) + " " + statusCode;
                                    // The request's Transport header is required here. A 461 for
                                    // method 10 whose transport does not contain "TCP" is reported
                                    // as RtspUdpUnsupportedTransportException, and every other 461
                                    // as a plain RtspPlaybackException.
                                    String transport = pendingRequest.headers.get("Transport");
                                    transport.getClass();
                                    RtspClient.notifyFailure(rtspClient, method == 10 && !transport.contains("TCP") ? new RtspUdpUnsupportedTransportException(failureMessage) : new RtspPlaybackException(failureMessage));
                                    return;
                                }
                                // The retry with credentials happens at most once. A 401 after
                                // authenticated is set, or with no user info, is a failure.
                                if (rtspClient.rtspAuthUserInfo != null && !rtspClient.authenticated) {
                                    ImmutableLists challenges = rtspHeaders.entries.get(RtspHeaders.key("WWW-Authenticate"));
                                    // ParserException is caught below and reported as an
                                    // RtspPlaybackException.
                                    if (challenges.isEmpty()) {
                                        throw ParserException.create("Missing WWW-Authenticate header in a 401 response.", null);
                                    }
                                    // Keeps the last parsed challenge, stopping early at one of mechanism 2.
                                    for (int index = 0; index < challenges.size() && (rtspClient.authChallenge = RtspMessageUtil.parseWwwAuthenticateHeader((String) challenges.get(index))).authenticationMechanism != 2; index++) {
                                    }
                                    // The sender's auth state is reset and the flag is set. This
                                    // branch sends no request itself.
                                    sender.resetAuth();
                                    rtspClient.authenticated = true;
                                    return;
                                }
                                RtspClient.notifyFailure(rtspClient, new RtspPlaybackException(RtspMessageUtil.toMethodString(method) + " " + statusCode));
                                return;
                            }
                            // On a 200, the method decides what follows, and the listed methods
                            // need nothing further. An unknown method throws
                            // IllegalStateException, which the catch below does not handle, so it
                            // propagates.
                            switch (method) {
                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                    break;
                                case 2:
                                    message.onDescribeResponse(new Message(3, rtspHeaders, SessionDescriptionParser.parse(body)));
                                    break;
                                case 4: {
                                    // The Public header is parsed into method ids before the
                                    // keep-alive check.
                                    List publicMethods = ImmutableLists.copyOf(RtspMessageUtil.parsePublicHeader(rtspHeaders.get("Public")));
                                    // Once a keep-alive monitor exists, a 200 for method 4 ends
                                    // here without a new request.
                                    if (rtspClient.keepAliveMonitor != null) {
                                        return;
                                    }
                                    // An empty Public list is treated as allowing every method.
                                    // Only a non-empty list without 2 is reported, and in that
                                    // case no request is sent.
                                    if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                        reporter.error("DESCRIBE not supported.", null);
                                        return;
                                    }
                                    Uri uri = rtspClient.uri;
                                    String sessionId = rtspClient.sessionId;
                                    sender.getClass();
                                    sender.send(sender.build(2, sessionId, MapFactory.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                    break;
                                }
                                case 5:
                                    message.onPauseResponse();
                                    break;
                                case 6: {
                                    String rangeHeader = rtspHeaders.get("Range");
                                    // A missing Range header gives RtspSessionTiming.DEFAULT, not a failure.
                                    RtspSessionTiming range = rangeHeader == null ? RtspSessionTiming.DEFAULT : RtspSessionTiming.parseTiming(rangeHeader);
                                    RegularList trackTimings;
                                    try {
                                        String rtpInfoHeader = rtspHeaders.get("RTP-Info");
                                        if (rtpInfoHeader == null) {
                                            trackTimings = RegularList.EMPTY;
                                        } else {
                                            trackTimings = RtspTrackTiming.parseTrackTiming(rtpInfoHeader, rtspClient.uri);
                                        }
                                    } catch (ParserException ignored) {
                                        trackTimings = RegularList.EMPTY;
                                    }
                                    ImmutableLists timings = ImmutableLists.copyOf(trackTimings);
                                    int currentState = rtspClient.state;
                                    // A 200 here is accepted only in state 1 or 2, and it leaves
                                    // the client in 2. Any other state makes checkState throw
                                    // IllegalStateException, which the catch below does not
                                    // handle.
                                    Assertions.checkState(currentState == 1 || currentState == 2);
                                    rtspClient.state = 2;
                                    if (rtspClient.keepAliveMonitor == null) {
                                        // The monitor is created once per client and fires at half
                                        // the session timeout: a timeout of 60,000 gives an
                                        // interval of 30,000, passed to postDelayed in
                                        // milliseconds.
                                        long interval = rtspClient.sessionTimeout / 2L;
                                        KeepAliveMonitor keepAliveMonitor = new KeepAliveMonitor(rtspClient, interval);
                                        rtspClient.keepAliveMonitor = keepAliveMonitor;
                                        if (!keepAliveMonitor.isStarted) {
                                            keepAliveMonitor.isStarted = true;
                                            keepAliveMonitor.keepAliveHandler.postDelayed(keepAliveMonitor, interval);
                                        }
                                    }
                                    // Any pending seek is cleared. The sink then gets the range
                                    // start in microseconds, where 1,500 ms becomes 1,500,000 µs,
                                    // along with the per-track timings.
                                    rtspClient.pendingSeek = C.TIME_UNSET;
                                    rtspClient.sessionSink.onPlayStarted(Util.msToUs(range.startTimeMs), timings);
                                    break;
                                }
                                case 10: {
                                    String sessionHeader = rtspHeaders.get("Session");
                                    String transportHeader = rtspHeaders.get("Transport");
                                    // Both headers are mandatory. The ParserException is caught
                                    // below and reported as an RtspPlaybackException.
                                    if (sessionHeader == null || transportHeader == null) {
                                        throw ParserException.create("Missing mandatory session or transport header", null);
                                    }
                                    RtspSessionHeader sessionInfo = RtspMessageUtil.parseSessionHeader(sessionHeader);
                                    // The session header is parsed first, so a bad value fails
                                    // before the state changes. State -1 is rejected, and setup
                                    // continues with the stored session id and timeout.
                                    Assertions.checkState(rtspClient.state != -1);
                                    rtspClient.state = 1;
                                    rtspClient.sessionId = (String) sessionInfo.sessionId;
                                    rtspClient.sessionTimeout = sessionInfo.timeoutMs;
                                    rtspClient.continueSetup();
                                    break;
                                }
                                default:
                                    throw new IllegalStateException();
                            }
                            return;
                        } catch (ParserException | IllegalArgumentException e) {
                            RtspClient.notifyFailure(rtspClient, new RtspPlaybackException(e));
                        }
                    }
                    return;
                }
                // A first line that is not a status line must be a request line. Its method, uri
                // and body are parsed and checked, but their values are not kept.
                Matcher requestMatcher = RtspMessageUtil.REQUEST_LINE_PATTERN.matcher((CharSequence) lines.get(0));
                Assertions.checkArgument(requestMatcher.matches());
                String methodName = requestMatcher.group(1);
                methodName.getClass();
                RtspMessageUtil.parseMethodString(methodName);
                String requestUri = requestMatcher.group(2);
                requestUri.getClass();
                Uri.parse(requestUri);
                int blankLine = lines.indexOf("");
                Assertions.checkArgument(blankLine > 0);
                List headerLines = lines.subList(1, blankLine);
                RtspHeaders.Builder headerBuilder = new RtspHeaders.Builder(18);
                headerBuilder.addAll(headerLines);
                RtspHeaders requestHeaders = new RtspHeaders(headerBuilder);
                new LineJoiner(RtspMessageUtil.CRLF, 1).join(lines.subList(blankLine + 1, lines.size()));
                String headerValue = requestHeaders.get("CSeq");
                headerValue.getClass();
                int cseq = Integer.parseInt(headerValue);
                RtspClient owner = (RtspClient) sender.payload;
                // Every request from the server gets a 405 response. It is built with the client's
                // protocol, the session id and the request's CSeq, and its body is empty.
                RtspHeaders.Builder responseBuilder = new RtspHeaders.Builder(owner.protocol, owner.sessionId, cseq);
                RtspMessage response = new RtspMessage(405, new RtspHeaders(responseBuilder), "");
                RtspHeaders responseHeaders = (RtspHeaders) response.headers;
                int status = response.code;
                // The response must carry a CSeq header, or checkArgument throws.
                Assertions.checkArgument(responseHeaders.get("CSeq") != null);
                ListBuilder listBuilder = new ListBuilder(4);
                String reason = null;
                // The status is mapped to its reason phrase, so 405 gives "Method Not Allowed". An
                // unmapped status is only logged.
                switch (status) {
                    case 200:
                        reason = "OK";
                        break;
                    case 301:
                        reason = "Move Permanently";
                        break;
                    case 302:
                        reason = "Move Temporarily";
                        break;
                    case 400:
                        reason = "Bad Request";
                        break;
                    case 401:
                        reason = "Unauthorized";
                        break;
                    case 404:
                        reason = "Not Found";
                        break;
                    case 405:
                        reason = "Method Not Allowed";
                        break;
                    case 454:
                        reason = "Session Not Found";
                        break;
                    case 455:
                        reason = "Method Not Valid In This State";
                        break;
                    case 456:
                        reason = "Header Field Not Valid";
                        break;
                    case 457:
                        reason = "Invalid Range";
                        break;
                    case 461:
                        reason = "Unsupported Transport";
                        break;
                    case 500:
                        reason = "Internal Server Error";
                        break;
                    case 505:
                        reason = "RTSP Version Not Supported";
                        break;
                    default:
                        Logger.report();
                        break;
                }
                // An unknown status sends no response lines.
                RegularList responseLines = null;
                if (reason != null) {
                    // The lines are the status line, one "name: value" line per header value, a
                    // blank line and the payload. Locale.US keeps the format independent of the
                    // device locale. For CSeq 5 the lines include "RTSP/1.0 405 Method Not
                    // Allowed" and "CSeq: 5".
                    listBuilder.add("RTSP/1.0 " + status + " " + reason);
                    KeyedLists entries = responseHeaders.entries;
                    Iterator iterator = entries.map.keySet().unmodifiableIterator();
                    while (iterator.hasNext()) {
                        String name = (String) iterator.next();
                        ImmutableLists values = entries.get(name);
                        for (int index = 0; index < values.size(); index++) {
                            listBuilder.add(String.format(Locale.US, "%s: %s", name, values.get(index)));
                        }
                    }
                    listBuilder.add("");
                    listBuilder.add((String) response.payload);
                    responseLines = listBuilder.build();
                }
                owner.channel.send(responseLines);
                int lastCseq = sender.code;
                cseq++;
                // sender.code never decreases: with code 3 and a request CSeq of 7 it becomes 8,
                // and with code 10 it stays 10.
                sender.code = Math.max(lastCseq, cseq);
                return;
            }
            case 24: {
                RtspMessageChannel.Sender socketWriter = (RtspMessageChannel.Sender) target;
                byte[] data = (byte[]) argument;
                socketWriter.getClass();
                try {
                    // The whole array is written in one call on the thread running this task, and
                    // nothing is flushed here.
                    socketWriter.outputStream.write(data);
                } catch (Exception ignored) {
                    // Write failures are ignored.
                }
                return;
            }
            case 25: {
                Message message = (Message) target;
                Object result = argument;
                EventChannel.EventSink listener = (EventChannel.EventSink) message.listener;
                // With no listener attached, the result is dropped.
                if (listener != null) {
                    listener.success(result);
                }
                return;
            }
            case 26: {
                Message message = (Message) target;
                String errorMessage = (String) argument;
                EventChannel.EventSink listener = (EventChannel.EventSink) message.listener;
                if (listener != null) {
                    // The error always carries the same fixed code and no details object.
                    listener.error("MOBILE_SCANNER_BARCODE_ERROR", errorMessage, null);
                }
                return;
            }
            case 27: {
                ScanState scanState = (ScanState) target;
                List barcodes = (List) argument;
                Callback pendingResult = scanState.pendingResult;
                if (pendingResult != null) {
                    pendingResult.success(MapsKt.mapOf(new Pair("name", "barcode"), new Pair("data", barcodes)));
                }
                // pendingResult is cleared even when it was already null, so each pending result
                // is answered at most once.
                scanState.pendingResult = null;
                return;
            }
            case 28: {
                ScanState scanState = (ScanState) target;
                String errorMessage = (String) argument;
                Callback pendingResult = scanState.pendingResult;
                if (pendingResult != null) {
                    pendingResult.error("MOBILE_SCANNER_BARCODE_ERROR", errorMessage, null);
                }
                // As in type 27, the pending result is cleared after the error, so it gets no
                // second answer.
                scanState.pendingResult = null;
                return;
            }
            default: {
                Callback callback = (Callback) target;
                CameraState cameraState = (CameraState) argument;
                // Any type outside 0 to 28 lands here, so target must be a Callback and argument a
                // CameraState. Width and height are nested under "size", and the other
                // camera-state fields are top-level entries of the reply map.
                callback.success(MapsKt.mapOf(new Pair("textureId", cameraState.textureId), new Pair("size", MapsKt.mapOf(new Pair("width", cameraState.width), new Pair("height", cameraState.height))), new Pair("naturalDeviceOrientation", cameraState.naturalOrientation), new Pair("handlesCropAndRotation", cameraState.handlesCropAndRotation), new Pair("sensorOrientation", cameraState.sensorOrientation), new Pair("currentTorchState", cameraState.torchState), new Pair("numberOfCameras", cameraState.cameraCount), new Pair("cameraDirection", cameraState.cameraDirection)));
                return;
            }
        }
    }
}
