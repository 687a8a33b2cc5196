/*
 * Connects the Dart side's channel to one VideoTrimmer for the plugin's lifetime. Attaching saves
 * the application context and registers this object as the handler. Every call goes through
 * onResult, which picks a branch by the VideoAction whose name matches. Loading sets the source
 * synchronously, trimming runs in a launched coroutine, and clearing deletes cached trim files.
 */
package app.trim

import android.content.Context
import androidx.media3.common.util.UnstableApi
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Answers VideoAction's methods on the "video_trimmer" channel with one VideoTrimmer. Trims run in
 * the main scope; detaching cancels it, and with it any running export.
 */
@UnstableApi
class VideoTrimmerPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, TrimCallback {
    /**
     * One trimmer serves every call, so the path stored by a load is the one later trims use.
     */
    private val trimmer = VideoTrimmer()
    private val scope = MainScope()
    /**
     * lateinit: onDetachedFromEngine reads channel, so it throws if onAttachedToEngine has not run
     * first.
     */
    private lateinit var channel: MethodChannel
    private lateinit var context: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "video_trimmer")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        scope.cancel()
    }

    /**
     * Just forwards to onResult, which the TrimCallback interface also declares.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) = onResult(call, result)

    override fun onResult(call: MethodCall, callback: MethodChannel.Result) {
        when (VideoAction.Companion.fromMethod(call.method)) {
            // setDataSource runs before the path is stored, so a path it rejects is never kept;
            // only RuntimeException is caught here.
            VideoAction.LOAD_VIDEO -> try {
                val path = call.argument<String>("path")
                trimmer.retriever.setDataSource(path)
                trimmer.videoPath = path
                callback.success(null)
            } catch (e: RuntimeException) {
                callback.error("LOAD_ERROR", e.message, null)
            }
            // The launch returns at once, and the result is answered later, when trimVideo
            // finishes or fails.
            VideoAction.TRIM_VIDEO -> scope.launch {
                try {
                    // A missing startMs or endMs throws at !!, and the catch reports it as
                    // TRIM_ERROR; reading as Number accepts either an Integer or a Long from the
                    // codec.
                    val startMs = call.argument<Number>("startMs")!!.toLong()
                    val endMs = call.argument<Number>("endMs")!!.toLong()
                    // keepAudio defaults to true: only an explicit false drops the audio, while
                    // null or absent keeps it.
                    val file = trimmer.trimVideo(context, startMs, endMs, call.argument<Boolean>("keepAudio") != false)
                    callback.success(file.absolutePath)
                } catch (e: Exception) {
                    callback.error("TRIM_ERROR", e.message, null)
                }
            }
            VideoAction.CLEAR_TRIM_VIDEO_CACHE -> {
                // Only files directly in the cache dir named trim_*.mp4 are deleted, e.g.
                // trim_5.mp4 but not trim_5.mov. A null listing skips the loop, and failed deletes
                // go unreported.
                context.cacheDir.listFiles { file -> file.name.startsWith("trim_") && file.name.endsWith(".mp4") }
                    ?.forEach { it.delete() }
                callback.success(null)
            }
            // A method with no matching VideoAction gets notImplemented.
            null -> callback.notImplemented()
        }
    }
}
