// Stand-in for CameraX's StreamUseCase: the use case a stream is configured for.
package androidx.camera.core.impl;

public enum StreamUseCase {
    DEFAULT(0);

    public final long value;

    StreamUseCase(long value) {
        this.value = value;
    }
}
