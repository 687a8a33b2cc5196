// Stand-in for Flutter's renderer flag holder: i selects the GL SurfaceTexture / Skia video path.
package io.flutter.embedding.engine.renderer;

public final class m_2 {
    public static boolean i;
}
