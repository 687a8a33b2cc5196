/*
 * Opens a camera through Camera2, lays out its preview on a TextureView, tears the camera down,
 * reports the shortest track position and starts a camera connection. Its fields are typed Any?
 * and filled differently by each of three constructors, so each method casts them to the types one
 * constructor stores and works only on an instance built that way. configureTransform, openCamera
 * and closeCamera expect the Activity constructor, getMaxDurationUs the PassThroughReader one, and
 * connectToCamera the HostContext one. openCamera picks a lens, sizes the texture and hands the
 * open to CameraStateCallback.
 */
package app.camera

import android.app.Activity
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import android.view.TextureView
import app.recorder.CameraPreviewTask
import app.recorder.CameraStateCallback
import app.recorder.RecorderConfig
import core.CameraInfo
import core.CameraSettings
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import media.RecordingOptions
import media.TrackClock
import media.TrackSet
import platform.HostContext
import stream.PassThroughReader
import tasks.Environment
import tasks.LoadCameraInfoTask
import threading.CameraExecutor
import threading.CameraThreads
import track.TrackType
import kotlin.math.min

class CameraController {

    /**
     * What each field holds depends on the constructor; for example, cameraDevice holds a
     * TrackClock, a CameraExecutor, or null until something assigns it.
     */
    @JvmField val activity: Any?
    @JvmField val settings: Any?
    @JvmField val reporter: Any?
    @JvmField var textureView: Any? = null
    @JvmField var cameraDevice: Any? = null
    @JvmField var captureSession: Any? = null
    @JvmField var backgroundThread: Any? = null
    @JvmField var handler: Any? = null

    constructor(reader: PassThroughReader, settings: RecordingOptions, reporter: Environment, textureView: TrackSet) {
        this.activity = reader
        this.settings = settings
        this.reporter = reporter
        this.textureView = textureView
        this.cameraDevice = TrackClock(this@CameraController, 1)
        this.captureSession = TrackClock(this@CameraController, 0)
        this.backgroundThread = TrackClock(this@CameraController, 2)
        this.handler = LinkedHashMap<Any?, Any?>()
    }

    constructor(activity: Activity, settings: RecorderConfig, reporter: (String) -> Unit) {
        this.activity = activity
        this.settings = settings
        this.reporter = reporter
    }

    constructor(
        hostContext: HostContext,
        settings: CameraInfoSource,
        reporter: StatusReporter,
        textureView: SurfaceRegistry,
        cameraDevice: CameraExecutor,
        captureSession: CameraSettings,
        backgroundThread: CameraThreads
    ) {
        this.activity = hostContext
        this.settings = settings
        this.reporter = reporter
        this.textureView = textureView
        this.cameraDevice = cameraDevice
        this.captureSession = captureSession
        this.backgroundThread = backgroundThread
        this.handler = CompletableDeferred<Any?>()
    }

    fun configureTransform(view: TextureView) {
        // A view with zero width or height returns before any transform is applied, so the
        // previous transform stays until this is called again with a sized view.
        if (view.width == 0 || view.height == 0) return
        val rotation = (activity as Activity).windowManager.defaultDisplay.rotation
        val viewRect = RectF(
            0f, 0f,
            view.width.toFloat(), view.height.toFloat()
        )
        val matrix = Matrix()
        when (rotation) {
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                // These are the 640x480 sides set in openCamera, swapped because the display is
                // turned a quarter; the two values must change together.
                val bufferRect = RectF(0f, 0f, 480f, 640f)
                val centerX = viewRect.centerX()
                val centerY = viewRect.centerY()

                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
                matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
                // The larger ratio makes the buffer cover the whole view and crops the overflow.
                // Example: a 1080x1920 view gives max(1920/480 = 4, 1080/640 = 1.6875) = 4.
                val scale = maxOf(
                    viewRect.height() / 480f,
                    viewRect.width() / 640f
                )
                matrix.postScale(scale, scale, centerX, centerY)
                // ROTATION_90 turns by -90 degrees and ROTATION_270 by +90; ROTATION_0 leaves the
                // matrix at identity.
                val degrees = if (rotation == Surface.ROTATION_90) -90f else 90f
                matrix.postRotate(degrees, centerX, centerY)
            }
            Surface.ROTATION_180 -> matrix.postRotate(180f, viewRect.centerX(), viewRect.centerY())
        }
        val activeCamera = (settings as RecorderConfig).cameraOverlay
        // Mirroring applies only to front cameras with mirror set, and it comes after rotation, so
        // the flip is horizontal in view space.
        if (activeCamera.mirror && activeCamera.facing == "front") {
            matrix.postScale(
                -1f, 1f, viewRect.centerX(), viewRect.centerY()
            )
        }
        view.setTransform(matrix)
    }

    fun getMaxDurationUs(): Long {
        val cameraTrack = captureSession as TrackClock
        val tracks = (reporter as Environment).tracks as TrackSet
        val hasVideo = tracks.has(TrackType.VIDEO)
        // A missing track gives Long.MAX_VALUE so it never wins the min; with neither track the
        // result is Long.MAX_VALUE. Example: video 4000000 and audio 3500000 return 3500000.
        val videoDuration: Long = if (hasVideo) (cameraTrack.videoPosition() as Number).toLong() else Long.MAX_VALUE
        val hasAudio = tracks.has(TrackType.AUDIO)
        val audioDuration = if (hasAudio) (cameraTrack.audioPosition() as Number).toLong() else Long.MAX_VALUE
        return min(videoDuration, audioDuration)
    }

    fun openCamera(texture: SurfaceTexture) {
        val manager = (activity as Activity).getSystemService(CameraManager::class.java)
        val facing = (settings as RecorderConfig).cameraOverlay.facing
        // Only "back" selects the back lens; "front" and any unrecognised string select the front
        // lens.
        val targetFacing = when (facing) {
            "back" -> CameraCharacteristics.LENS_FACING_BACK
            else -> CameraCharacteristics.LENS_FACING_FRONT
        }
        val cameraId = manager.cameraIdList.find { id ->
            val characteristics = manager.getCameraCharacteristics(id)
            // Cameras that report no facing are skipped, and the first matching id in cameraIdList
            // wins.
            val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING) ?: return@find false
            lensFacing == targetFacing
        }
        // When nothing matches, a message goes through the reporter callback and the method
        // returns before touching the texture or opening anything.
        if (cameraId == null) {
            (reporter as (String) -> Unit)("未找到可用摄像头")
            return
        }
        // This size must match the 480x640 buffer that configureTransform assumes.
        texture.setDefaultBufferSize(640, 480)
        (textureView as TextureView?)?.let { configureTransform(it) }
        // The open result arrives later in CameraStateCallback, which gets this controller and the
        // texture.
        manager.openCamera(
            cameraId,
            CameraStateCallback(this, texture),
            handler as Handler?
        )
    }

    fun closeCamera() {
        // Close failures are swallowed so the rest of the teardown always runs; the session is
        // closed before the device.
        try { (captureSession as CameraCaptureSession?)?.close() } catch (e: Exception) {}
        try { (cameraDevice as CameraDevice?)?.close() } catch (e: Exception) {}
        captureSession = null
        cameraDevice = null
        (backgroundThread as HandlerThread?)?.quitSafely()
        backgroundThread = null
        handler = null
        (activity as Activity).runOnUiThread(CameraPreviewTask(this, 1))
    }

    suspend fun connectToCamera(
        cameraId: String,
        mode: Int,
        timeoutMs: Long,
        session: SessionProvider,
        sessionListener: SessionListener
    ): Any? {
        // Here settings must be a CameraInfoSourceImpl, whose cache and threads are used directly.
        val source = settings as CameraInfoSourceImpl
        // Camera info is cached per camera id; a miss is loaded on the camera dispatcher.
        val info = synchronized(source.cache) {
            source.cache.get(cameraId) as CameraInfo?
        } ?: withContext(source.threads.dispatcher, LoadCameraInfoTask(source, cameraId, null, 5)) as CameraInfo

        val config = captureSession as CameraSettings
        // The request joins the per-call arguments with the third constructor's collaborators and
        // the options and flags from captureSession.
        val request = ConnectionRequest(
            cameraId,
            info,
            mode,
            timeoutMs,
            cameraDevice as CameraExecutor,
            reporter as StatusReporter,
            session,
            textureView as SurfaceRegistry,
            backgroundThread as CameraThreads,
            sessionListener,
            config.options,
            config.flags
        )
        // supervisorScope returns only after every child started by ConnectTask finishes, and one
        // child's failure does not cancel the others.
        return supervisorScope(ConnectTask(this, cameraId, request, null))
    }
}
