/*
 * Tests for StateDispatcher, whose first constructor argument selects its kind, and for
 * CallbackRegistry's wait on camera availability. Kind 1 applies device-opened and device-closed
 * events to a session and a connection. Kinds 2, 3 and 4 act as takeWhile, first and onEach over a
 * flow, and end collection by throwing an AbortFlowException owned by the dispatcher. The emit
 * helper runs a single suspending emit to completion with runBlocking.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import core.CameraId;
import core.CameraStatus;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.AbortFlowException;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tasks.Environment;
import threading.CameraThreads;

@RunWith(RobolectricTestRunner.class)
public class StateDispatcherTest {
    private static Object emit(StateDispatcher d, Object value) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> d.emit(value, cont));
    }

    // Waits on a registry for camera "1" while the camera service reports id as available.
    private static boolean awaitAvailable(String id) throws InterruptedException {
        Environment env = new Environment(new CameraThreads(Dispatchers.getUnconfined()), null, null);
        CallbackRegistry registry = new CallbackRegistry(env, "1");
        // The emitter waits until the registry has a listener, so the id is never emitted before
        // anyone is waiting for it.
        new Thread(() -> {
            while (registry.getListeners().isEmpty()) Thread.yield();
            env.availableCameras.tryEmit(new CameraId(id));
        }).start();
        // True when the matching id arrives; for another id the wait runs its full 1000 ms and
        // yields false.
        boolean woken = (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> registry.awaitWithTimeout(1000L, cont));
        registry.close();
        return woken;
    }

    @Test
    public void cameraAvailabilityWakesItsWaiters() throws Exception {
        assertTrue(awaitAvailable("1"));
        assertFalse(awaitAvailable("0"));
    }

    private static CameraConnection closeWith(CameraError error, SessionController session, CameraConnection connection)
            throws Exception {
        Ref.ObjectRef<SessionController> ref = new Ref.ObjectRef<>();
        ref.element = session;
        // Kind 1 reads the session through the ref and writes the outcome onto the connection.
        emit(new StateDispatcher(1, ref, connection), new DeviceClosed(error));
        return connection;
    }

    @Test
    public void deviceClosedSetsTheConnectionStatus() throws Exception {
        SessionController session = new SessionController(CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));
        session.device = "device";
        CameraConnection disconnected = closeWith(new CameraError(2), session, new CameraConnection("0", null));
        // Error 2 gives DISCONNECTED, records the error and clears the session's device. Error 4
        // gives ERROR, and no error gives CLOSED with lastError null.
        assertEquals(CameraStatus.DISCONNECTED, disconnected.status);
        assertEquals(2, disconnected.lastError.value);
        assertNull(session.device);
        assertEquals(CameraStatus.ERROR, closeWith(new CameraError(4), session, new CameraConnection("0", null)).status);
        CameraConnection closed = closeWith(null, session, new CameraConnection("0", null));
        assertEquals(CameraStatus.CLOSED, closed.status);
        assertNull(closed.lastError);

        // A closed connection keeps its final status against late events.
        closeWith(new CameraError(6), session, closed);
        assertEquals(CameraStatus.CLOSED, closed.status);
        assertNull(closed.lastError);
    }

    @Test
    public void openedDeviceIsAdoptedUnlessTheSessionIsClosing() throws Exception {
        Ref.ObjectRef<SessionController> ref = new Ref.ObjectRef<>();
        ref.element = new SessionController(CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));
        StateDispatcher d = new StateDispatcher(1, ref, null);
        emit(d, new DeviceOpened("device"));
        assertSame("device", ref.element.device);
        ref.element.device = null;
        // While the session is CLOSING, an opened device is not adopted, so device stays null.
        ref.element.state = SessionState.CLOSING;
        emit(d, new DeviceOpened("device"));
        assertNull(ref.element.device);
    }

    @Test
    public void filterKindsStopAtTheirValue() throws Exception {
        List<Object> seen = new ArrayList<>();
        FlowCollector<Object> downstream = (v, c) -> seen.add(v);
        // takeWhile: 1 passes the predicate and reaches downstream, while 2 fails it and aborts,
        // so seen holds only 1.
        StateDispatcher takeWhile = new StateDispatcher(2, (Function2<Object, Object, Object>) (v, c) -> (Integer) v < 2, downstream);
        emit(takeWhile, 1);
        assertAborts(takeWhile, 2);
        assertEquals(List.of(1), seen);

        Ref.ObjectRef<Object> found = new Ref.ObjectRef<>();
        // first: 1 fails the predicate and stores nothing, while 2 matches, is stored in found and
        // ends collection.
        StateDispatcher first = new StateDispatcher(3, (Function2<Object, Object, Object>) (v, c) -> (Integer) v > 1, found);
        emit(first, 1);
        assertNull(found.element);
        assertAborts(first, 2);
        assertEquals(2, found.element);

        // onEach runs its action before passing the value on, so "action 3" comes before 3 in
        // seen.
        StateDispatcher onEach = new StateDispatcher(4, downstream, (Function2<Object, Object, Object>) (v, c) -> seen.add("action " + v));
        emit(onEach, 3);
        assertEquals(List.of(1, "action 3", 3), seen);
    }

    private static void assertAborts(StateDispatcher d, Object value) throws Exception {
        // Passes only when emit throws an AbortFlowException owned by this dispatcher. A normal
        // return fails with the value named in the message, and any other exception propagates.
        try {
            emit(d, value);
        } catch (AbortFlowException e) {
            assertSame(d, e.owner);
            return;
        }
        throw new AssertionError("collection went on after " + value);
    }
}
