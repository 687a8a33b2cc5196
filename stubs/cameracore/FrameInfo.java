// Stand-in for CameraX's ImageInfo of an analysis frame: how far the frame is turned from upright.
package cameracore;

public class FrameInfo {
    private final int rotationDegrees;

    public FrameInfo(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
