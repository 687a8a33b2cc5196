// Stand-in for the camera pipeline's environment and its coroutine tasks (camera info loading, availability watching).
package tasks

import app.camera.CallbackRegistry
import app.camera.CameraInfoSourceImpl
import app.camera.StateDispatcher
import core.CameraId
import core.CameraInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import media.TrackSet
import threading.CameraThreads
import kotlin.coroutines.Continuation

class Environment(@JvmField val threads: CameraThreads, @JvmField val parentJob: Job?, @JvmField val tracks: TrackSet?) {
    // Camera ids that the camera service reports as available.
    @JvmField val availableCameras = MutableSharedFlow<CameraId>(extraBufferCapacity = 16)
}

// Loads a camera's info from the camera service and caches it under its id.
class LoadCameraInfoTask(
    @JvmField val source: CameraInfoSourceImpl,
    @JvmField val cameraId: String,
    @JvmField val completion: Continuation<*>?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> CameraInfo {
    override suspend fun invoke(scope: CoroutineScope): CameraInfo {
        val info = CameraInfo(cameraId, source.cameraManager.getCameraCharacteristics(cameraId))
        synchronized(source.cache) { source.cache[cameraId] = info }
        return info
    }
}

// Hands each camera that becomes available to the registry's waiters for key.
class CoroutineTask(
    @JvmField val environment: Environment,
    @JvmField val key: String?,
    @JvmField val registry: CallbackRegistry,
    @JvmField val completion: Continuation<*>?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        environment.availableCameras.collect(StateDispatcher(0, key, registry))
    }
}
