// Stand-in for the camera pipeline's threads: the dispatcher camera work runs on, and its executor.
package threading

import kotlinx.coroutines.CoroutineDispatcher

class CameraThreads(@JvmField val dispatcher: CoroutineDispatcher)

class CameraExecutor
