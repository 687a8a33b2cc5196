/*
 * Runs a background task on the camera dispatcher and lets coroutines wait, with a timeout, for a
 * signal that completes every registered waiter. Waiters are CompletableDeferred entries in
 * listeners that outside code completes, and close cancels the scope the background task runs in.
 */
package app.camera

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import tasks.CoroutineTask
import tasks.Environment
import threading.CameraThreads
import java.util.concurrent.CopyOnWriteArrayList

class CallbackRegistry(environment: Environment, key: String?) : AutoCloseable {
    val scope: CoroutineScope
    val listeners: CopyOnWriteArrayList<CompletableDeferred<Unit>> = CopyOnWriteArrayList()

    init {
        val dispatcher = (environment.threads as CameraThreads).dispatcher
        this.scope =
            CoroutineScope(dispatcher + SupervisorJob(environment.parentJob as Job?))
        scope.launch(block = CoroutineTask(environment, key, this, null, 3))
    }

    suspend fun awaitWithTimeout(timeoutMs: Long): Boolean {
        val waiter = CompletableDeferred<Unit>()
        listeners.add(waiter)

        val result = try {
            withTimeoutOrNull(timeoutMs) { waiter.await() }
        } finally {
            // Removed on every outcome, cancellation included, so finished waiters don't pile up.
            listeners.remove(waiter)
        }

        // True only if a completion arrives within timeoutMs; a timeout yields null from
        // withTimeoutOrNull and so false.
        return result != null
    }

    override fun close() {
        scope.cancel()
    }
}
