// Stand-in for CameraX's CameraCaptureResult (n0.CaptureResult): the 3A states of a capture.
package n0;

public class CaptureResult {
    public AfState afState;
    public AeState aeState;
    public AwbState awbState;

    public CaptureResult(AfState afState, AeState aeState, AwbState awbState) {
        this.afState = afState;
        this.aeState = aeState;
        this.awbState = awbState;
    }

    public AfState getAfState() {
        return afState;
    }

    public AeState getAeState() {
        return aeState;
    }

    public AwbState getAwbState() {
        return awbState;
    }
}
