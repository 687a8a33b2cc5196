// Stand-in for CameraX's StreamUseCase constants.
package camera;

public final class StreamSpecs {
    public static final StreamSpec DEFAULT = new StreamSpec(0);

    private StreamSpecs() {}
}
