// Stand-in for the scanner library's texture callback (kind 21 holds the surface request it serves).
package cameracore;

import io.flutter.view.TextureRegistry;

public class CameraCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final int kind;
    public final Object target;

    public CameraCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
