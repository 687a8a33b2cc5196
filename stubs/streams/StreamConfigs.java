// Stand-in for CameraX's SurfaceConfig: one stream's format, size and use case.
package streams;

import camera.StreamSpec;
import camera.SurfaceFormat;
import camera.SurfaceSize;

public final class StreamConfigs {
    public final SurfaceFormat format;
    public final SurfaceSize size;
    public final StreamSpec spec;

    private StreamConfigs(SurfaceFormat format, SurfaceSize size, StreamSpec spec) {
        this.format = format;
        this.size = size;
        this.spec = spec;
    }

    public static StreamConfigs create(SurfaceFormat format, SurfaceSize size, StreamSpec spec) {
        return new StreamConfigs(format, size, spec);
    }
}
