/*
 * Pairs a media source with a lens direction as one value. equals, hashCode and toString each
 * combine both fields in declaration order.
 */
package mediapicker;

import app.media.ValueEquality;

/** Source and associated data. */
public final class SourceSpecification {
    public final MediaSource type;

    /**
     * The constructor checks neither field, so a lens value can sit alongside GALLERY, and either
     * field may be null.
     */
    public final LensFacing camera;

    public SourceSpecification(MediaSource type, LensFacing camera) {
        this.type = type;
        this.camera = camera;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null || !other.getClass().equals(SourceSpecification.class)) return false;
        else if (this == other) return true;

        SourceSpecification __other = (SourceSpecification) other;
        // Fields are compared type first, then camera, and only after an exact class match.
        return ValueEquality.areEqual(type, __other.type) && ValueEquality.areEqual(camera, __other.camera);
    }

    @Override
    public final int hashCode() {
        int hash = SourceSpecification.class.hashCode();
        hash = (31 * hash) + ValueEquality.hashOf(type);
        hash = (31 * hash) + ValueEquality.hashOf(camera);
        return hash;
    }

    @Override
    public final String toString() {
        return "SourceSpecification(type=" + type + ", camera=" + camera + ')';
    }
}
