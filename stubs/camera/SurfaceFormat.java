// Stand-in for CameraX's SurfaceConfig.ConfigType.
package camera;

public enum SurfaceFormat {
    PRIV,
    YUV,
    JPEG,
    JPEG_R
}
