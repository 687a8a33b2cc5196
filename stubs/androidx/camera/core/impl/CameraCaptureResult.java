// Stand-in for CameraX's CameraCaptureResult: the 3A states of a capture.
package androidx.camera.core.impl;

import androidx.camera.core.impl.CameraCaptureMetaData.AeState;
import androidx.camera.core.impl.CameraCaptureMetaData.AfState;
import androidx.camera.core.impl.CameraCaptureMetaData.AwbState;

/**
 * Unlike CameraX, where this is an interface, this stub is a class holding fixed states.
 */
public class CameraCaptureResult {
    public AfState afState;
    public AeState aeState;
    public AwbState awbState;

    public CameraCaptureResult(AfState afState, AeState aeState, AwbState awbState) {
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
