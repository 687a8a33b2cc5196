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
 * One collector serves several flow roles chosen by kind. What primary and secondary hold depends
 * on kind.
 */
class StateDispatcher(val kind: Int, val primary: Any?, val secondary: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val cameraId = value as CameraId
                if (cameraId.value == primary as String?) {
                    Log.d("CXCP", "$cameraId has become available! Notifying listeners...")
                    // listeners is copy-on-write, so awaiters removing themselves while being
                    // completed don't disturb this loop.
                    for (listener in (secondary as CallbackRegistry).listeners) {
                        listener.complete(Unit)
                    }
                }
            }
            1 -> {
                val event = value as DeviceEvent
                if (event is DeviceOpened) {
                    val w = (primary as Ref.ObjectRef<*>).element as SessionController
                    val device = event.device
                    synchronized(w.lock) {
                        val s = w.state
                        // A device that opens after closing has begun is not adopted, so no
                        // session starts on a closing controller. The check and the assignment
                        // share the lock.
                        if (s != SessionState.CLOSING && s != SessionState.CLOSED) {
                            w.device = device
                            w.scope.launch(block = StartSessionTask(w, null, 0))
                        }
                    }
                } else if (event is DeviceDisconnected) {
                    ((primary as Ref.ObjectRef<*>).element as SessionController).handleDeviceClosed()
                } else if (event is DeviceClosed) {
                    ((primary as Ref.ObjectRef<*>).element as SessionController).handleDeviceClosed()
                    val t = secondary as CameraConnection
                    synchronized(t.lock) {
                        // Once the connection is closed, late device events are ignored so its
                        // final status is not overwritten.
                        if (!t.isClosed()) {
                            val error = event.error
                            if (error != null) {
                                t.lastError = error
                                val code = error.value
                                // Error codes 6, 1 and 2 count as a disconnection. Any other code
                                // is an error.
                                if (code == 6 || (code == 1 || code == 2)) {
                                    t.status = CameraStatus.DISCONNECTED
                                    Log.d("CXCP", "$t is disconnected")
                                } else {
                                    t.status = CameraStatus.ERROR
                                    Log.d(
                                        "CXCP",
                                        "$t encountered error: ${event.error}"
                                    )
                                }
                            } else {
                                t.status = CameraStatus.CLOSED
                            }
                            // Waiters on the signal are woken before the change callback runs.
                            t.statusSignal.signal()
                            t.onStatusChanged()
                        }
                    }
                }
            }
            // The first value that fails the predicate stops collection and is not forwarded.
            2 -> {
                val predicate = primary as suspend (Any?) -> Boolean
                if (!predicate(value)) {
                    throw AbortFlowException(this)
                }
                (secondary as FlowCollector<Any?>).emit(value)
            }
            // The first matching value is stored for the caller, then collection stops.
            3 -> {
                val predicate = primary as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (secondary as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            else -> {
                // The action runs before each value is forwarded downstream.
                val downstream = primary as FlowCollector<Any?>
                val action = secondary as suspend (Any?) -> Any?
                action(value)
                downstream.emit(value)
            }
        }
    }
}
