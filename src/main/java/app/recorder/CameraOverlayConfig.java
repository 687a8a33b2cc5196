/*
 * Immutable description of the floating camera overlay: whether it is shown, which camera and
 * corner it uses, its size, its margins, its corner radius and its mirroring. equals compares all
 * nine fields. hashCode folds the same fields in the same order with a multiplier of 31, so equal
 * instances give equal hashes. CameraPreviewTask reads the size, position and margins when it
 * places the preview, and it hands the whole object, with the display scale, to the outline
 * provider.
 */
package app.recorder;

import kotlin.jvm.internal.Intrinsics;
import app.util.Strings;

public final class CameraOverlayConfig {
    public final boolean enabled;
    public final String facing;
    public final String position;
    public final int width;
    public final int height;
    public final int marginRight;
    public final int marginBottom;
    public final float cornerRadius;
    public final boolean mirror;

    public CameraOverlayConfig(boolean enabled, String facing, String position,
                               int width, int height, int marginRight, int marginBottom,
                               float cornerRadius, boolean mirror) {
        // Dereferencing facing and position makes construction throw NullPointerException when
        // either is null. Both string fields are therefore non-null for the object's lifetime,
        // while the numeric fields are stored unchecked.
        facing.getClass();
        position.getClass();
        this.enabled = enabled;
        this.facing = facing;
        this.position = position;
        this.width = width;
        this.height = height;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.cornerRadius = cornerRadius;
        this.mirror = mirror;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CameraOverlayConfig)) return false;
        CameraOverlayConfig that = (CameraOverlayConfig) other;
        if (this.enabled != that.enabled) return false;
        if (!Intrinsics.areEqual(this.facing, that.facing)) return false;
        if (!Intrinsics.areEqual(this.position, that.position)) return false;
        if (this.width != that.width) return false;
        if (this.height != that.height) return false;
        if (this.marginRight != that.marginRight) return false;
        if (this.marginBottom != that.marginBottom) return false;
        // Float.compare is used rather than ==, so a NaN radius equals itself and 0.0 differs from
        // -0.0. This matches Float.hashCode below, which keeps equals and hashCode consistent.
        if (Float.compare(this.cornerRadius, that.cornerRadius) != 0) return false;
        return this.mirror == that.mirror;
    }

    @Override
    public final int hashCode() {
        int h = Boolean.hashCode(this.enabled) * 31;
        h = Strings.hashString(h, 31, this.facing);
        h = Strings.hashString(h, 31, this.position);
        h = Strings.hashInt(this.width, h, 31);
        h = Strings.hashInt(this.height, h, 31);
        h = Strings.hashInt(this.marginRight, h, 31);
        h = Strings.hashInt(this.marginBottom, h, 31);
        // The radius hash is added before the multiply by 31, and the mirror flag is added last
        // without one.
        h = (Float.hashCode(this.cornerRadius) + h) * 31;
        return Boolean.hashCode(this.mirror) + h;
    }

    @Override
    public final String toString() {
        return "CameraOverlayConfig(enabled=" + this.enabled +
                ", facing=" + this.facing +
                ", position=" + this.position +
                ", width=" + this.width +
                ", height=" + this.height +
                ", marginRight=" + this.marginRight +
                ", marginBottom=" + this.marginBottom +
                ", cornerRadius=" + this.cornerRadius +
                ", mirror=" + this.mirror + ")";
    }
}
