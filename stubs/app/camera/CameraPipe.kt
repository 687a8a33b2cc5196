// Stand-in for the camera pipeline's connection pieces: camera info source, connect request and task, device events, session and connection state.
package app.camera

import android.hardware.camera2.CameraManager
import core.CameraInfo
import core.CameraStatus
import kotlinx.coroutines.CoroutineScope
import threading.CameraExecutor
import threading.CameraThreads
import kotlin.coroutines.Continuation

interface CameraInfoSource

class CameraInfoSourceImpl(@JvmField val cameraManager: CameraManager, @JvmField val threads: CameraThreads) : CameraInfoSource {
    @JvmField val cache = HashMap<String, CameraInfo>()
}

class StatusReporter

class SurfaceRegistry

class SessionProvider

class SessionListener

class ConnectionRequest(
    @JvmField val cameraId: String,
    @JvmField val info: CameraInfo,
    @JvmField val mode: Int,
    @JvmField val timeoutMs: Long,
    @JvmField val executor: CameraExecutor,
    @JvmField val reporter: StatusReporter,
    @JvmField val session: SessionProvider,
    @JvmField val surfaces: SurfaceRegistry,
    @JvmField val threads: CameraThreads,
    @JvmField val listener: SessionListener,
    @JvmField val options: Map<String, Any?>,
    @JvmField val flags: Int
)

// Connects to the requested camera: the connection starts opening and device events settle its status.
class ConnectTask(
    @JvmField val controller: CameraController,
    @JvmField val cameraId: String,
    @JvmField val request: ConnectionRequest,
    @JvmField val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = CameraConnection(cameraId, request)
}

class CameraError(@JvmField val value: Int) {
    override fun toString() = "CameraError($value)"
}

open class DeviceEvent

class DeviceOpened(@JvmField val device: Any) : DeviceEvent()

class DeviceDisconnected : DeviceEvent()

class DeviceClosed(@JvmField val error: CameraError?) : DeviceEvent()

enum class SessionState { PENDING, STARTED, CLOSING, CLOSED }

class SessionController(@JvmField val scope: CoroutineScope) {
    @JvmField val lock = Any()
    @JvmField var state = SessionState.PENDING
    @JvmField var device: Any? = null

    fun handleDeviceClosed() {
        synchronized(lock) {
            device = null
            state = SessionState.CLOSED
        }
    }
}

// Starts the capture session on the controller's adopted device.
class StartSessionTask(
    @JvmField val controller: SessionController,
    @JvmField val completion: Continuation<*>?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        synchronized(controller.lock) {
            if (controller.state == SessionState.PENDING && controller.device != null) controller.state = SessionState.STARTED
        }
    }
}

class CameraConnection(@JvmField val cameraId: String, @JvmField val request: ConnectionRequest?) {
    @JvmField val lock = Any()
    @JvmField var status = CameraStatus.OPENING
    @JvmField var lastError: CameraError? = null
    @JvmField val statusSignal = StatusSignal()
    @JvmField var listener: ((CameraStatus) -> Unit)? = null

    // A closed, disconnected or failed connection has reached its final status.
    fun isClosed() = status != CameraStatus.OPENING

    fun onStatusChanged() {
        listener?.invoke(status)
    }

    override fun toString() = "CameraConnection($cameraId)"
}

// Wakes the threads waiting on it and counts the signals.
class StatusSignal {
    @JvmField var count = 0

    fun signal() {
        synchronized(this) {
            count++
            (this as Object).notifyAll()
        }
    }
}
