// Stand-in for CameraX's zoom control: sets a ratio within 1..maxRatio (others are refused, as CameraX refuses them)
// and tells its listener the new linear zoom, which CameraX reckons evenly in 1/ratio.
package cameraimpl;

public class ForwardingZoomControl extends androidx.camera.core.CameraControl {
    public final float maxRatio;
    public float ratio = 1f;
    private final kotlin.jvm.functions.Function1 listener;

    public ForwardingZoomControl(float maxRatio, kotlin.jvm.functions.Function1 listener) {
        this.maxRatio = maxRatio;
        this.listener = listener;
    }

    public void setZoomRatio(float ratio) {
        // A ratio out of range is dropped silently here, whereas CameraX reports it as a failed
        // future with IllegalArgumentException.
        if (ratio < 1f || ratio > maxRatio) {
            return;
        }
        this.ratio = ratio;
        listener.invoke(maxRatio == 1f ? 0.0 : (double) ((1f / ratio - 1f) / (1f / maxRatio - 1f)));
    }
}
