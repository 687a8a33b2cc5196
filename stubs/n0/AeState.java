// Stand-in for CameraX's CameraCaptureMetaData.AeState (n0.AeState).
package n0;

public enum AeState {
    UNKNOWN, INACTIVE, SEARCHING, FLASH_REQUIRED, CONVERGED, LOCKED
}
