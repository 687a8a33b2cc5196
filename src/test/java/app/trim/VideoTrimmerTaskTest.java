/*
 * Runs VideoTrimmerTask, built from a target, a UseCaseRuntime and an int selector, against
 * hand-built camera pipeline pieces and checks each selector's side effects. With selector 8 the
 * task starts a graph. It records CLOSING and CLOSED on the state tracker, tells bound listeners,
 * starts the capture queue, maps streams to surfaces, and runs a one-time surface setup that gives
 * back the surface's use when done. A second start, a start after stop, a closed surface, and a
 * closed graph or runtime are each checked afterwards. The small selectors each act on a single
 * target object.
 */
package app.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;

import app.camera.SessionToggle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import deferred.PendingAction;

import encoding.EncodingPolicy;

import androidx.camera.camera2.pipe.CameraGraph;

import androidx.camera.camera2.pipe.integration.config.UseCaseGraphConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pipeline.GraphStatus;

import scanner2.ListenerBinding;
import androidx.camera.camera2.pipe.integration.adapter.SessionConfigAdapter;

import usecase.ResourceHolder;
import androidx.camera.camera2.pipe.integration.impl.UseCaseSurfaceManager;
import usecase.UseCaseRuntime;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerTaskTest {
    @Test
    public void graphStartSetsUpSurfacesOnceAndKeepsItsChecks() {
        // The stream map ties "stream" to the one surface, and the session holder's valid config
        // lists that same surface, so setup has exactly one surface to attach.
        CameraGraph graph = new CameraGraph();
        DeferrableSurface surface = new DeferrableSurface();
        UseCaseRuntime runtime = new UseCaseRuntime();
        runtime.graphHolder = new UseCaseGraphConfig();
        runtime.graphHolder.graph = graph;
        runtime.graphHolder.streamMap = LazyKt.lazyOf(Map.of("stream", surface));
        SessionConfig setup = new SessionConfig();
        setup.surfaces.add(surface);
        List<Object> errors = new ArrayList<>();
        // Session errors are collected so the closed-surface case can be checked later.
        setup.errorListener = (failed, error) -> errors.add(error);
        SessionConfig.ValidatingBuilder validity = new SessionConfig.ValidatingBuilder();
        validity.valid = true;
        SessionConfigAdapter holder = new SessionConfigAdapter();
        holder.validity = LazyKt.lazyOf(validity);
        holder.setup = LazyKt.lazyOf(setup);
        holder.surfaces = LazyKt.lazyOf(List.of(surface));
        runtime.sessionHolder = LazyKt.lazyOf(holder);
        UseCaseSurfaceManager manager = new UseCaseSurfaceManager();
        runtime.surfaceManager = LazyKt.lazyOf(manager);
        List<Object> phases = new ArrayList<>();
        ListenerBinding binding = new ListenerBinding();
        binding.target = "camera";
        // The listener bound to "camera" records "target phase" strings.
        binding.listener = (target, phase) -> phases.add(target + " " + phase);
        graph.listeners.bindings.add(binding);
        VideoTrimmerTask start = new VideoTrimmerTask(null, runtime, 8);
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);

        // invoke returns Unit when the start runs through.
        assertSame(Unit.INSTANCE, start.invoke(scope, null));
        // The tracker moves through CLOSING then CLOSED and ends holding the graph itself.
        assertEquals(List.of(GraphStatus.CLOSING, GraphStatus.CLOSED), runtime.graphHolder.stateTracker.moves);
        assertSame(graph, runtime.graphHolder.stateTracker.current);
        assertEquals(List.of("camera STARTING"), phases);
        assertTrue(graph.captureQueue.started);
        assertSame(surface, graph.surfaces.get("stream"));
        // The finished setup job gave back the surface's use.
        assertEquals(0, surface.useCount);
        // The setup job stays set as a Deferred completed with true, which is what makes the next
        // invoke throw.
        assertEquals(Boolean.TRUE, ((Deferred) manager.setupJob).getCompleted());
        assertEquals("Surfaces should only be set up once!",
                assertThrows(IllegalStateException.class, () -> start.invoke(scope, null)).getMessage());

        // With setupJob cleared and a stopJob present, the stopped check is the one that fires.
        manager.setupJob = null;
        manager.stopJob = JobKt.Job(null);
        assertEquals("Surfaces being setup after stopped!",
                assertThrows(IllegalStateException.class, () -> start.invoke(scope, null)).getMessage());

        // A closed surface sets nothing up and asks for a session reset.
        manager.stopJob = null;
        surface.closed = true;
        assertSame(Unit.INSTANCE, start.invoke(scope, null));
        // setupJob stays null, so no setup started, and the only session error is the reset
        // request.
        assertNull(manager.setupJob);
        assertEquals(List.of(SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET), errors);

        // A closed graph is not started (null); a closed runtime skips even the graph (Unit).
        graph.closed.set = true;
        assertNull(start.invokeSuspend(Unit.INSTANCE));
        // A closed runtime takes precedence over the closed graph.
        runtime.closed.set = true;
        assertSame(Unit.INSTANCE, start.invokeSuspend(Unit.INSTANCE));
    }

    @Test
    public void smallLabelsActOnTheirTargets() {
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(EmptyCoroutineContext.INSTANCE);
        // Selector 1 sets the toggle's flag.
        SessionToggle toggle = new SessionToggle();
        new VideoTrimmerTask(toggle, null, 1).invoke(scope, null);
        assertTrue(toggle.flag);

        // Selector 2 clears the policy's current value and takes Unit in place of a scope.
        EncodingPolicy policy = new EncodingPolicy();
        policy.current = "encoding";
        new VideoTrimmerTask(policy, null, 2).invoke(Unit.INSTANCE, null);
        assertNull(policy.current);

        List<String> done = new ArrayList<>();
        PendingAction pending = new PendingAction();
        // Selector 3 runs the pending action once.
        pending.action = (Function0) () -> done.add("ran");
        new VideoTrimmerTask(pending, null, 3).invoke(scope, null);
        assertEquals(List.of("ran"), done);

        // Selector 7 runs the holder's resource, which appends after the earlier entry.
        ResourceHolder holder = new ResourceHolder();
        holder.resource = () -> done.add("closed");
        new VideoTrimmerTask(holder, null, 7).invoke(scope, null);
        assertEquals(List.of("ran", "closed"), done);
    }
}
