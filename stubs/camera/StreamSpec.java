// Stand-in for CameraX's StreamUseCase: the use case a stream is configured for.
package camera;

public final class StreamSpec {
    public final long useCase;

    public StreamSpec(long useCase) {
        this.useCase = useCase;
    }
}
