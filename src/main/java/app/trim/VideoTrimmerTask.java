/*
 * Runs one small suspend block, chosen by an integer label, against a single captured object.
 * invoke is the entry point: it calls create, which builds a fresh task holding the same label and
 * captured value cast to that label's type, then runs invokeSuspend on it with Unit. invokeSuspend
 * dispatches on the label to make a cache file path, flip a flag, clear a policy, run a stored
 * action, read a whole asset or file into bytes, report a surface reset, close a held resource, or
 * start a camera graph and set up its surfaces. The caller must pair each label with a captured
 * object of the matching type.
 */
package app.trim;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Trace;
import android.util.Log;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.camera.core.impl.SessionConfig;

import kotlin.jvm.functions.Function0;
import app.camera.CaptureQueue;
import app.camera.DispatchHandler;
import app.camera.SessionToggle;

import app.media.LogLevels;
import kotlin.ResultKt;

import assets.AssetVideoSource;

import kotlin.Unit;

import okio.InputStreamSource;
import okio.Okio;
import okio.RealBufferedSource;
import okio.Timeout;

import kotlin.collections.CollectionsKt;

import config.FieldConfig;

import kotlin.coroutines.Continuation;

import deferred.PendingAction;

import encoding.EncodingPolicy;

import files.FileVideoSource;

import kotlin.jvm.functions.Function2;

import androidx.camera.camera2.pipe.CameraGraph;
import graphs.GraphListeners;

import androidx.camera.camera2.pipe.integration.config.UseCaseGraphConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jobs.JobLauncher;

import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import logging.Log2;

import pipeline.GraphStatus;

import scanner2.GraphStateTracker;
import scanner2.ListenerBinding;
import androidx.camera.camera2.pipe.integration.adapter.SessionConfigAdapter;

import states.GraphPhase;

import suspending.SuspendBlock;

import usecase.ReleasableResource;
import usecase.ResourceHolder;
import usecase.SetupCompletionHandler;
import usecase.SurfaceSetupBlock;
import androidx.camera.camera2.pipe.integration.impl.UseCaseSurfaceManager;
import usecase.UseCaseRuntime;

/** Runs one of several suspend blocks, chosen by {@code label}, on the captured object. */
public final class VideoTrimmerTask extends SuspendBlock implements Function2<Object, Object, Object> {
    /**
     * Picks both the block to run and the type captured must have: 0 Context, 1 SessionToggle, 2
     * EncodingPolicy, 3 PendingAction, 4 AssetVideoSource, 5 FileVideoSource, 6 SessionConfig, 7
     * ResourceHolder, any other UseCaseRuntime.
     */
    public final int label;
    /**
     * Object the chosen block acts on; its type must match label, or the cast in create or
     * invokeSuspend throws ClassCastException.
     */
    public final Object captured;

    /**
     * Both constructors store the same two fields and pass arity 2 with completion to the
     * superclass; only the parameter order differs.
     */
    public VideoTrimmerTask(Object captured, Continuation completion, int label) {
        super(2, completion);
        this.label = label;
        this.captured = captured;
    }

    public VideoTrimmerTask(Continuation completion, Object captured, int label) {
        super(2, completion);
        this.label = label;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (label) {
            case 0:
                // Returns the File produced by block 0.
                return ((VideoTrimmerTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                {
                    VideoTrimmerTask task = (VideoTrimmerTask) create((CoroutineScope) scope, (Continuation) completion);
                    Unit done = Unit.INSTANCE;
                    task.invokeSuspend(done);
                    return done;
                }
            case 2:
                {
                    // Label 2 takes a Unit as scope, not a CoroutineScope; passing anything else
                    // throws ClassCastException.
                    VideoTrimmerTask task = (VideoTrimmerTask) create((Unit) scope, (Continuation) completion);
                    Unit done = Unit.INSTANCE;
                    task.invokeSuspend(done);
                    return done;
                }
            case 3:
                {
                    VideoTrimmerTask task = (VideoTrimmerTask) create((CoroutineScope) scope, (Continuation) completion);
                    Unit done = Unit.INSTANCE;
                    task.invokeSuspend(done);
                    return done;
                }
            case 4:
                // Returns the byte array read by block 4 (empty when the asset cannot be read).
                return ((VideoTrimmerTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 5:
                // Returns the byte array read by block 5 (empty when the file cannot be read).
                return ((VideoTrimmerTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 6:
                {
                    VideoTrimmerTask task = (VideoTrimmerTask) create((CoroutineScope) scope, (Continuation) completion);
                    Unit done = Unit.INSTANCE;
                    task.invokeSuspend(done);
                    return done;
                }
            case 7:
                {
                    VideoTrimmerTask task = (VideoTrimmerTask) create((CoroutineScope) scope, (Continuation) completion);
                    Unit done = Unit.INSTANCE;
                    task.invokeSuspend(done);
                    return done;
                }
            default:
                {
                    VideoTrimmerTask task = (VideoTrimmerTask) create((CoroutineScope) scope, (Continuation) completion);
                    Unit done = Unit.INSTANCE;
                    task.invokeSuspend(done);
                    return done;
                }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (label) {
            case 0:
                return new VideoTrimmerTask((Context) captured, completion, 0);
            case 1:
                return new VideoTrimmerTask((SessionToggle) captured, completion, 1);
            case 2:
                return new VideoTrimmerTask((EncodingPolicy) captured, completion, 2);
            case 3:
                return new VideoTrimmerTask((PendingAction) captured, completion, 3);
            case 4:
                return new VideoTrimmerTask((AssetVideoSource) captured, completion, 4);
            case 5:
                return new VideoTrimmerTask((FileVideoSource) captured, completion, 5);
            case 6:
                return new VideoTrimmerTask((SessionConfig) captured, completion, 6);
            case 7:
                // Label 7 and the default use the other constructor, which stores the same fields.
                return new VideoTrimmerTask(completion, (ResourceHolder) captured, 7);
            default:
                return new VideoTrimmerTask(completion, (UseCaseRuntime) captured, 8);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (label) {
                case 0:
                    {
                        ResultKt.throwOnFailure(result);
                        // The name holds the current time in milliseconds, e.g. 1000 gives
                        // video_trimmer_1000.mp4 in the cache directory; two calls in the same
                        // millisecond get the same name.
                        File file = new File(((Context) this.captured).getCacheDir(),
                                "video_trimmer_" + System.currentTimeMillis() + ".mp4");
                        // An existing file at that path is deleted so the caller gets a path with
                        // no file on it; the delete result is not checked.
                        if (file.exists()) {
                            file.delete();
                        }
                        return file;
                    }
                case 1:
                    ResultKt.throwOnFailure(result);
                    ((SessionToggle) this.captured).setFlag(true);
                    return Unit.INSTANCE;
                case 2:
                    ResultKt.throwOnFailure(result);
                    ((EncodingPolicy) this.captured).current = null;
                    return Unit.INSTANCE;
                case 3:
                    ResultKt.throwOnFailure(result);
                    ((Function0) ((PendingAction) this.captured).action).invoke();
                    return Unit.INSTANCE;
                case 4:
                    {
                        ResultKt.throwOnFailure(result);
                        RealBufferedSource source = null;
                        try {
                            // Opens a stream over the asset descriptor's range; its IOException is
                            // caught below.
                            FileInputStream inputStream = ((AssetFileDescriptor) ((AssetVideoSource) this.captured).descriptor)
                                    .createInputStream();
                            source = new RealBufferedSource(Okio.source(inputStream));
                            // readByteArray reads to the end of the stream, so the whole asset is
                            // held in memory.
                            return source.readByteArray();
                        } catch (IOException e) {
                            // Unreadable asset: report it as an empty video.
                            return new byte[0];
                        } finally {
                            // Closing the Okio source also closes the stream it wraps.
                            if (source != null) {
                                source.close();
                            }
                        }
                    }
                case 5:
                    {
                        ResultKt.throwOnFailure(result);
                        RealBufferedSource source = null;
                        try {
                            File file = (File) ((FileVideoSource) this.captured).file;
                            // Timeout.NONE sets no deadline on reads; a missing file throws
                            // FileNotFoundException, which the IOException handler below catches.
                            source = new RealBufferedSource(new InputStreamSource(new FileInputStream(file), Timeout.NONE));
                            return source.readByteArray();
                        } catch (IOException e) {
                            // Missing or unreadable file: report it as an empty video.
                            return new byte[0];
                        } finally {
                            if (source != null) {
                                source.close();
                            }
                        }
                    }
                case 6:
                    {
                        ResultKt.throwOnFailure(result);
                        SessionConfig sessionConfig = (SessionConfig) this.captured;
                        // A null config or a config with no error listener makes this block return
                        // Unit with no effect.
                        if (sessionConfig != null) {
                            SessionConfig.ErrorListener errorListener = sessionConfig.errorListener;
                            if (errorListener != null) {
                                // Tells the listener the session's surfaces need a reset, passing
                                // the config itself as the source.
                                errorListener.onError(sessionConfig, SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 7:
                    {
                        ResultKt.throwOnFailure(result);
                        // A null resource is skipped; otherwise it is closed once per run of this
                        // block.
                        ReleasableResource resource = ((ResourceHolder) this.captured).resource;
                        if (resource != null) {
                            resource.close();
                        }
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        ResultKt.throwOnFailure(result);
                        UseCaseRuntime runtime = (UseCaseRuntime) this.captured;
                        // A closed runtime skips graph start and surface setup but still returns
                        // Unit.
                        if (runtime.closed.isSet()) {
                            if (LogLevels.isDebugEnabled("CXCP")) {
                                Log.d("CXCP", "UseCaseCamera is closed before starting the CameraGraph, skipping setup.");
                            }
                        } else {
                            // Read before the graph reference and state tracker are updated, and
                            // used for the start and surface steps below.
                            CameraGraph cameraGraph = runtime.graphHolder.currentGraph();
                            UseCaseGraphConfig graphHolder = runtime.graphHolder;
                            // Points the shared graph reference at the holder's current graph.
                            graphHolder.graphRef.graph = graphHolder.currentGraph();
                            GraphStateTracker tracker = graphHolder.stateTracker;
                            CameraGraph graph = graphHolder.currentGraph();
                            // The tracker's lock keeps its graph and status updates together, so
                            // readers holding the lock never see one without the other.
                            synchronized (tracker.lock) {
                                if (LogLevels.isDebugEnabled("CXCP")) {
                                    Log.d("CXCP", "Camera graph updated from " + tracker.current + " to " + graph);
                                }
                                GraphStatus previousStatus = tracker.status;
                                GraphStatus closedStatus = GraphStatus.CLOSED;
                                // From any status other than CLOSED the tracker passes through
                                // CLOSING to CLOSED; either way it ends with status CLOSED and the
                                // new graph as current.
                                if (previousStatus != closedStatus) {
                                    tracker.moveTo(GraphStatus.CLOSING, null);
                                    tracker.moveTo(closedStatus, null);
                                }
                                tracker.current = graph;
                                tracker.status = closedStatus;
                            }
                            // A graph that is already closed cannot be started. This path returns
                            // null rather than Unit.
                            if (cameraGraph.closed.isSet()) {
                                Log2.logFailure(cameraGraph, " after calling close()", "Cannot start ");
                                return null;
                            }
                            // Trace section spans the start steps and ends before surface setup.
                            Trace.beginSection(cameraGraph + "#start");
                            Log.i("CXCP", "Starting " + cameraGraph);
                            GraphListeners graphListeners = cameraGraph.listeners;
                            Log.d("CXCP", graphListeners + " onGraphStarting");
                            // Phase STARTING is published to the sink first, then sent to each
                            // listener binding in list order.
                            graphListeners.phaseSink.publish(GraphPhase.STARTING);
                            for (ListenerBinding binding : (List<ListenerBinding>) graphListeners.bindings) {
                                binding.listener.onPhase(binding.target(), GraphPhase.STARTING);
                            }
                            CaptureQueue frameCaptureQueue = cameraGraph.captureQueue;
                            // The capture queue is started while holding its own lock.
                            synchronized (frameCaptureQueue.lock) {
                                frameCaptureQueue.start();
                            }
                            Trace.endSection();
                            // Stream map and session holder are taken here and passed on to the
                            // surface setup block.
                            Map streamMap = (Map) runtime.graphHolder.streamMap.getValue();
                            SessionConfigAdapter sessionHolder = (SessionConfigAdapter) runtime.sessionHolder.getValue();
                            SessionConfig sessionConfig;
                            // The session config is used only when the holder reports a valid
                            // configuration; otherwise it counts as absent.
                            if (((SessionConfig.ValidatingBuilder) sessionHolder.validity.getValue()).isValid()) {
                                sessionConfig = (SessionConfig) sessionHolder.setup.getValue();
                            } else {
                                sessionConfig = null;
                            }
                            if (sessionConfig != null) {
                                List registered = Collections.unmodifiableList(sessionConfig.outputConfig.surfaces);
                                // First surface of the session that is not registered yet.
                                Object firstNew = null;
                                for (Object candidate : sessionConfig.allSurfaces()) {
                                    if (!registered.contains(candidate)) {
                                        firstNew = candidate;
                                        break;
                                    }
                                }
                                DeferrableSurface newSurface = (DeferrableSurface) firstNew;
                                if (newSurface != null) {
                                    // Looks up the stream ids for the first new surface;
                                    // getStreamIdsFromSurfaces returning an empty list makes first
                                    // throw NoSuchElementException.
                                    CollectionsKt.first(runtime.graphHolder.getStreamIdsFromSurfaces(CollectionsKt.listOf(newSurface)));
                                }
                            }
                            if (LogLevels.isDebugEnabled("CXCP")) {
                                Log.d("CXCP", "Setting up Surfaces with UseCaseSurfaceManager");
                            }
                            // Validity is read again here; an invalid configuration only logs an
                            // error and skips surface setup.
                            if (((SessionConfig.ValidatingBuilder) ((SessionConfigAdapter) runtime.sessionHolder.getValue()).validity.getValue()).isValid()) {
                                UseCaseSurfaceManager surfaceManager = (UseCaseSurfaceManager) runtime.surfaceManager.getValue();
                                SessionConfigAdapter setupHolder = (SessionConfigAdapter) runtime.sessionHolder.getValue();
                                Job setupTask;
                                // Under the surface manager's lock, setup runs only if no setup,
                                // stop or pending job exists; otherwise one of the three checks
                                // throws IllegalStateException.
                                synchronized (surfaceManager.lock) {
                                    if (surfaceManager.setupJob != null) {
                                        throw new IllegalStateException("Surfaces should only be set up once!");
                                    }
                                    if (surfaceManager.stopJob != null) {
                                        throw new IllegalStateException("Surfaces being setup after stopped!");
                                    }
                                    if (surfaceManager.pendingJob != null) {
                                        throw new IllegalStateException("Check failed.");
                                    }
                                    List surfaces = (List) setupHolder.surfaces.getValue();
                                    prepare: {
                                        try {
                                            // Raises the use count of every surface; a closed
                                            // surface throws SurfaceClosedException and sends
                                            // control to the handler.
                                            DeferrableSurfaces.incrementAll(surfaces);
                                        } catch (DeferrableSurface.SurfaceClosedException closedError) {
                                            if (LogLevels.isWarnEnabled()) {
                                                Log.w("CXCP", "Failed to increment DeferrableSurfaces: Surfaces closed");
                                            }
                                            // Launches a FieldConfig job (type 17) with the
                                            // session holder and the error, then uses an
                                            // already-completed false result as the setup task.
                                            JobLauncher.launch(surfaceManager.threads.scope, null,
                                                    new FieldConfig(setupHolder, closedError, null, 17), 3);
                                            setupTask = CompletableDeferredKt.CompletableDeferred(Boolean.FALSE);
                                            // Leaves setupJob null on this path, so the lock
                                            // checks above do not block a later setup call.
                                            break prepare;
                                        }
                                        // Starts surface setup asynchronously in the manager's
                                        // scope with the holder, manager, surfaces, stream map and
                                        // graph.
                                        Deferred deferred = JobLauncher.async(surfaceManager.threads.scope, null, null,
                                                new SurfaceSetupBlock(setupHolder, surfaceManager, surfaces, streamMap, cameraGraph, null), 3);
                                        setupTask = deferred;
                                        // A DispatchHandler of type 19 over the same surface list
                                        // is attached before setupJob is stored, all within the
                                        // lock.
                                        setupTask.invokeOnCompletion(new DispatchHandler(19, surfaces));
                                        surfaceManager.setupJob = deferred;
                                    }
                                }
                                // Attached outside the lock on both the success path and the
                                // closed-surface path.
                                setupTask.invokeOnCompletion(SetupCompletionHandler.INSTANCE);
                            } else if (LogLevels.isErrorEnabled()) {
                                Log.e("CXCP", "Unable to create capture session due to conflicting configurations");
                            }
                        }
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable thrown) {
            // Any Throwable from a block, checked or not, leaves this method unchanged in type.
            throw rethrowUnchecked(thrown);
        }
    }

    // Lets checked exceptions pass through without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
