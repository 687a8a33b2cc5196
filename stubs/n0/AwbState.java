// Stand-in for CameraX's CameraCaptureMetaData.AwbState (n0.AwbState).
package n0;

public enum AwbState {
    UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED
}
