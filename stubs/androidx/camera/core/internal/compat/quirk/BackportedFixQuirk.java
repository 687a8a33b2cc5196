// Stand-in for CameraX's BackportedFixQuirk: its lazily made quirk entry.
package androidx.camera.core.internal.compat.quirk;

import lazy.LazyValue;

import mediapicker.FeatureSupplier;

public final class BackportedFixQuirk {
    public static final LazyValue a = new LazyValue(new FeatureSupplier(13));

    private BackportedFixQuirk() {}
}
