/*
 * An immutable snapshot of the scanner camera's setup, with every field set once by the
 * constructor. The fields are public and final, so readers take them directly and any change needs
 * a new object.
 */
package camerastate;

/**
 * What the scanner's camera reports once started; DispatchTask's default kind answers the start
 * call with it.
 */
public class CameraState {
    public final long textureId;
    public final int width;
    public final int height;
    public final int naturalOrientation;
    public final boolean handlesCropAndRotation;
    public final int sensorOrientation;
    public final int torchState;
    public final int cameraCount;
    public final int cameraDirection;

    /**
     * Parameters follow field order, and several ints sit side by side, such as width and height
     * or the orientations. Swapping two of them still compiles, so argument order must be checked
     * by hand.
     */
    public CameraState(long textureId, int width, int height, int naturalOrientation, boolean handlesCropAndRotation,
            int sensorOrientation, int torchState, int cameraCount, int cameraDirection) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.naturalOrientation = naturalOrientation;
        this.handlesCropAndRotation = handlesCropAndRotation;
        this.sensorOrientation = sensorOrientation;
        this.torchState = torchState;
        this.cameraCount = cameraCount;
        this.cameraDirection = cameraDirection;
    }
}
