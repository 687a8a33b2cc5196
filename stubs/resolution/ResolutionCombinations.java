// Stand-in for CameraX's queryable feature-combination list: its lazy holder and its PRIV + JPEG/JPEG_R pairs.
package resolution;

import camera.StreamCombination;
import camera.StreamSpecs;
import camera.SurfaceFormat;
import camera.SurfaceSize;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import mediapicker.FeatureSupplier;

import streams.StreamConfigs;

public final class ResolutionCombinations {
    /** The full list, built by FeatureSupplier kind 11. */
    public static final Lazy CACHE = LazyKt.lazy(new FeatureSupplier(11));

    private ResolutionCombinations() {}

    /** A PRIV stream at previewSize with a JPEG, then with a JPEG_R, stream at stillSize. */
    public static List<StreamCombination> forSizes(SurfaceSize previewSize, SurfaceSize stillSize) {
        List<StreamCombination> list = new ArrayList<>();
        for (SurfaceFormat still : new SurfaceFormat[] {SurfaceFormat.JPEG, SurfaceFormat.JPEG_R}) {
            StreamCombination combination = new StreamCombination();
            combination.add(StreamConfigs.create(SurfaceFormat.PRIV, previewSize, StreamSpecs.DEFAULT));
            combination.add(StreamConfigs.create(still, stillSize, StreamSpecs.DEFAULT));
            list.add(combination);
        }
        return list;
    }
}
