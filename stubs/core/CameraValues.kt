// Stand-in for the camera pipeline's core values: camera id, camera info, camera settings and connection status.
package core

import android.hardware.camera2.CameraCharacteristics

class CameraId(@JvmField val value: String) {
    override fun toString() = "Camera $value"
}

class CameraInfo(@JvmField val cameraId: String, @JvmField val characteristics: CameraCharacteristics)

class CameraSettings(@JvmField val options: Map<String, Any?>, @JvmField val flags: Int)

enum class CameraStatus { OPENING, CLOSED, DISCONNECTED, ERROR }
