/*
 * Holds a kind number and a target object, both fixed at construction.
 */
package scanner;

/** The preview surface's release listener, as CallbackAdapter hands it to the surface request (kind 0: the surface). */
public final class SurfaceCallback {
    public final int kind;
    public final Object target;

    public SurfaceCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
