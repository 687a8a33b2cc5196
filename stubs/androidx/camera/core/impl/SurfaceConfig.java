// Stand-in for CameraX's SurfaceConfig: one stream's type, size and use case, with its ConfigType and ConfigSize.
package androidx.camera.core.impl;

public final class SurfaceConfig {
    public final ConfigType type;
    public final ConfigSize size;
    public final StreamUseCase streamUseCase;

    private SurfaceConfig(ConfigType type, ConfigSize size, StreamUseCase streamUseCase) {
        this.type = type;
        this.size = size;
        this.streamUseCase = streamUseCase;
    }

    public static SurfaceConfig create(ConfigType type, ConfigSize size, StreamUseCase streamUseCase) {
        return new SurfaceConfig(type, size, streamUseCase);
    }

    public enum ConfigType {
        PRIV,
        YUV,
        JPEG,
        JPEG_R
    }

    /** The sizes the feature-combination lists use. */
    public enum ConfigSize {
        X_VGA,
        S720P_16_9,
        S1080P_4_3,
        S1080P_16_9,
        S1440P_16_9,
        UHD,
        MAXIMUM_4_3,
        MAXIMUM_16_9
    }
}
