/*
 * Keeps the path of the loaded video and the running Transformer, and trims that video into a new
 * MP4 in the app cache directory. It delegates the export to trimSuspend on the main dispatcher.
 */
package app.trim

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.media3.common.util.UnstableApi
import androidx.media3.transformer.Transformer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@UnstableApi
class VideoTrimmer {
    companion object {
        @Volatile
        private var instance: VideoTrimmer? = null
    }

    var videoPath: String? = null
    @JvmField
    var transformer: Transformer? = null
    val retriever = MediaMetadataRetriever()

    @Throws(TrimException::class)
    suspend fun trimVideo(
        context: Context,
        startMs: Long,
        endMs: Long,
        keepAudio: Boolean,
    ): File {
        // Fails with TrimException until videoPath has been set.
        val path = videoPath ?: throw TrimException("No video loaded")
        // The name comes from the current time in milliseconds, so two trims started in the same
        // millisecond would get the same file.
        val outputFile = withContext(Dispatchers.IO) { File(context.cacheDir, "trim_${System.currentTimeMillis()}.mp4") }
        // The transformer has to be driven from the main looper.
        return withContext(Dispatchers.Main) { trimSuspend(path, startMs, endMs, keepAudio, context, this@VideoTrimmer, outputFile) }
    }
}
