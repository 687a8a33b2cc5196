// Stand-in for CameraX's CameraInternal: getCameraInfoInternal() is its camera info.
package androidx.camera.core.impl;

public class CameraInternal {
    public final n0.c0_2 info;

    public CameraInternal(n0.c0_2 info) {
        this.info = info;
    }

    public n0.c0_2 getCameraInfoInternal() {
        return info;
    }
}
