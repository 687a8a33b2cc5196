// Stand-in for CameraX's SurfaceCombination: surface configurations in the order added.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class SurfaceCombination {
    public final List<SurfaceConfig> configs = new ArrayList<>();

    public void addSurfaceConfig(SurfaceConfig config) {
        configs.add(config);
    }
}
