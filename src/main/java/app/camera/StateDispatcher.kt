// AbortFlowException is internal to kotlinx.coroutines.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.camera

import android.util.Log
import core.CameraId
import core.CameraStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * kind picks the behaviour, and primary and secondary are cast to match it: 0 takes a camera id
 * and a CallbackRegistry, 1 a Ref holding a SessionController and a CameraConnection, 2 and 3 a
 * predicate with a downstream collector or result Ref, and any other kind a downstream collector
 * and an action.
 */
class StateDispatcher(val kind: Int, val primary: Any?, val secondary: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val cameraId = value as CameraId
                // Only emissions equal to the watched id complete waiters. Completing an already
                // completed waiter has no effect, so repeated availability events are harmless.
                if (cameraId.value == primary as String?) {
                    Log.d("CXCP", "$cameraId has become available! Notifying listeners...")
                    // Iteration runs over a snapshot, so waiters that remove themselves in
                    // awaitWithTimeout's finally block do not disturb this loop.
                    for (listener in (secondary as CallbackRegistry).listeners) {
                        listener.complete(Unit)
                    }
                }
            }
            1 -> {
                val event = value as DeviceEvent
                if (event is DeviceOpened) {
                    val controller = (primary as Ref.ObjectRef<*>).element as SessionController
                    val device = event.device
                    // The state check and the device assignment share the controller lock. Once
                    // the state is CLOSING or CLOSED, the opened device is not stored and no
                    // session task starts.
                    synchronized(controller.lock) {
                        val state = controller.state
                        if (state != SessionState.CLOSING && state != SessionState.CLOSED) {
                            controller.device = device
                            controller.scope.launch(block = StartSessionTask(controller, null, 0))
                        }
                    }
                } else if (event is DeviceDisconnected) {
                    ((primary as Ref.ObjectRef<*>).element as SessionController).handleDeviceClosed()
                } else if (event is DeviceClosed) {
                    ((primary as Ref.ObjectRef<*>).element as SessionController).handleDeviceClosed()
                    // A closed device also updates the connection's status, but only if the
                    // connection is not already closed.
                    val connection = secondary as CameraConnection
                    synchronized(connection.lock) {
                        if (!connection.isClosed()) {
                            val error = event.error
                            if (error != null) {
                                connection.lastError = error
                                val code = error.value
                                // Error codes 1, 2 and 6 mark the connection DISCONNECTED; any
                                // other error marks it ERROR. lastError keeps the error either
                                // way, and a close without an error marks it CLOSED.
                                if (code == 6 || (code == 1 || code == 2)) {
                                    connection.status = CameraStatus.DISCONNECTED
                                    Log.d("CXCP", "$connection is disconnected")
                                } else {
                                    connection.status = CameraStatus.ERROR
                                    Log.d(
                                        "CXCP",
                                        "$connection encountered error: ${event.error}"
                                    )
                                }
                            } else {
                                connection.status = CameraStatus.CLOSED
                            }
                            // The signal and the callback follow every status change in this
                            // branch and run while the connection lock is still held.
                            connection.statusSignal.signal()
                            connection.onStatusChanged()
                        }
                    }
                }
            }
            2 -> {
                // Values are forwarded while the predicate holds. The first rejected value is not
                // forwarded, and AbortFlowException carrying this collector stops upstream
                // collection.
                val predicate = primary as suspend (Any?) -> Boolean
                if (!predicate(value)) {
                    throw AbortFlowException(this)
                }
                (secondary as FlowCollector<Any?>).emit(value)
            }
            3 -> {
                // The first matching value is stored in the Ref before collection is aborted;
                // values that don't match are dropped, and if none matches the Ref keeps its
                // earlier content.
                val predicate = primary as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (secondary as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            else -> {
                // The action runs for each value before it goes downstream, so downstream sees it
                // only after the action returns; an exception from the action stops that value
                // from being forwarded.
                val downstream = primary as FlowCollector<Any?>
                val action = secondary as suspend (Any?) -> Any?
                action(value)
                downstream.emit(value)
            }
        }
    }
}
