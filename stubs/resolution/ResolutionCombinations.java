// Stand-in for CameraX's queryable feature-combination list: its lazy holder and its PRIV + JPEG/JPEG_R pairs.
package resolution;

import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import mediapicker.FeatureSupplier;

public final class ResolutionCombinations {
    /** The full list, built by FeatureSupplier kind 11. */
    public static final Lazy CACHE = LazyKt.lazy(new FeatureSupplier(11));

    private ResolutionCombinations() {}

    /** A PRIV stream at previewSize with a JPEG, then with a JPEG_R, stream at stillSize. */
    public static List<SurfaceCombination> forSizes(SurfaceConfig.ConfigSize previewSize, SurfaceConfig.ConfigSize stillSize) {
        List<SurfaceCombination> list = new ArrayList<>();
        for (SurfaceConfig.ConfigType still : new SurfaceConfig.ConfigType[] {SurfaceConfig.ConfigType.JPEG, SurfaceConfig.ConfigType.JPEG_R}) {
            SurfaceCombination combination = new SurfaceCombination();
            combination.addSurfaceConfig(SurfaceConfig.create(SurfaceConfig.ConfigType.PRIV, previewSize, StreamUseCase.DEFAULT));
            combination.addSurfaceConfig(SurfaceConfig.create(still, stillSize, StreamUseCase.DEFAULT));
            list.add(combination);
        }
        return list;
    }
}
