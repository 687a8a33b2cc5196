/*
 * Trims a video file with Media3 Transformer and exposes the export as a suspending call. It
 * builds a media item clipped to the requested range, removes audio when asked, and starts the
 * export. The coroutine resumes with the output file on completion or throws on error. The
 * transformer is stored on the holder before starting so that cancelling the coroutine can cancel
 * the running export.
 */
package app.trim

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Returns outputFile itself once the export finishes; the caller chooses its path.
 */
suspend fun trimSuspend(
    filePath: String,
    startMs: Long,
    endMs: Long,
    keepAudio: Boolean,
    appContext: Context,
    exportHolder: VideoTrimmer,
    outputFile: File
): File = suspendCancellableCoroutine { cont ->
    val mediaItem = MediaItem.Builder().setUri(Uri.fromFile(File(filePath))).setClippingConfiguration(
        MediaItem.ClippingConfiguration.Builder()
            .setStartPositionMs(startMs)
            .setEndPositionMs(endMs)
            .build()
    ).build()
    val edited = EditedMediaItem.Builder(mediaItem)
        .setRemoveAudio(!keepAudio)
        .build()
    val composition = Composition.Builder(EditedMediaItemSequence.Builder(edited).build())
        .build()
    val listener = object : Transformer.Listener {
        override fun onCompleted(composition: Composition, result: ExportResult) {
            // The isActive check skips resuming a coroutine that was already cancelled or resumed.
            if (cont.isActive) cont.resume(outputFile)
        }

        override fun onError(composition: Composition, result: ExportResult, exception: ExportException) {
            if (cont.isActive) {
                // Wraps the export error in an IllegalStateException, using "Trimming failed" when
                // the exception has no message.
                cont.resumeWithException(IllegalStateException(exception.message ?: "Trimming failed", exception))
            }
        }
    }

    // Trim optimization lets a plain single-item cut skip re-encoding where possible.
    val transformer = Transformer.Builder(appContext)
        .addListener(listener)
        .experimentalSetTrimOptimizationEnabled(true)
        .build()
    // Set before start so the cancellation handler below can reach the running export.
    exportHolder.transformer = transformer
    transformer.start(composition, outputFile.absolutePath)
    // Cancelling the coroutine cancels whatever transformer the holder holds at that moment.
    cont.invokeOnCancellation { exportHolder.transformer?.cancel() }
}
