/*
 * An immutable holder of one int id, set once by the constructor.
 */
package mediapicker;

/** A numbered tag that {@link FeatureSupplier} hands out. */
public final class Tag {
    public final int id;

    public Tag(int id) {
        this.id = id;
    }
}
