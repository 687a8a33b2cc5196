// Stand-in for CameraX's ImmutableImageInfo, the ImageInfo of an analysis frame: how far the frame is turned from upright.
package androidx.camera.core;

public class ImmutableImageInfo implements ImageInfo {
    private final int rotationDegrees;

    public ImmutableImageInfo(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
