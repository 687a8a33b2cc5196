// Stand-in for CameraX's CameraCaptureResultImageInfo: image info carrying its capture result.
package androidx.camera.core.internal;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.impl.CameraCaptureResult;

public class CameraCaptureResultImageInfo implements ImageInfo {
    public final CameraCaptureResult captureResult;

    public CameraCaptureResultImageInfo(CameraCaptureResult captureResult) {
        this.captureResult = captureResult;
    }
}
