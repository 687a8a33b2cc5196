// Stand-in for CameraX's CameraCaptureResultImageInfo (t0.CaptureResultImageInfo): image info carrying its capture result.
package t0;

public class CaptureResultImageInfo implements h0.ImageInfo {
    public final n0.CaptureResult captureResult;

    public CaptureResultImageInfo(n0.CaptureResult captureResult) {
        this.captureResult = captureResult;
    }
}
