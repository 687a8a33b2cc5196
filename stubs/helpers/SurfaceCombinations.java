// Stand-in for the camera library's shared helpers that fill surface-combination lists.
package helpers;

import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;

import java.util.ArrayList;

public final class SurfaceCombinations {
    private SurfaceCombinations() {}

    /** Adds config, then a new config of type, size and use case, to combination. */
    public static void addConfigs(SurfaceCombination combination, SurfaceConfig config, SurfaceConfig.ConfigType type, SurfaceConfig.ConfigSize size, StreamUseCase streamUseCase) {
        combination.addSurfaceConfig(config);
        combination.addSurfaceConfig(SurfaceConfig.create(type, size, streamUseCase));
    }

    /** Adds combination to list and returns a new, empty combination. */
    public static SurfaceCombination appendAndCreate(ArrayList list, SurfaceCombination combination) {
        list.add(combination);
        return new SurfaceCombination();
    }
}
