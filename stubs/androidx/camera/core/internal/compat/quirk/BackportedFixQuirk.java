// Stand-in for CameraX's BackportedFixQuirk: its lazily made BackportedFixManager.
package androidx.camera.core.internal.compat.quirk;

import kotlin.Lazy;
import kotlin.LazyKt;

import mediapicker.FeatureSupplier;

public final class BackportedFixQuirk {
    public static final Lazy backportedFixManager$delegate = LazyKt.lazy(new FeatureSupplier(13));

    private BackportedFixQuirk() {}
}
