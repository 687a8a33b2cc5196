// Stand-in for Flutter's FlutterRenderer: a texture registry whose producers hand out real Surfaces.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import io.flutter.view.TextureRegistry;

public final class FlutterRenderer implements TextureRegistry {
    /** Set before the engine starts: texture producers use a GL SurfaceTexture instead of an ImageReader. */
    public static boolean debugForceSurfaceProducerGlTextures;

    private long nextId;

    @Override
    public SurfaceProducer createSurfaceProducer() {
        // This always makes a SurfaceTexture producer and ignores
        // debugForceSurfaceProducerGlTextures, while Flutter picks an ImageReader or a
        // SurfaceTexture producer by that flag and the API level.
        return new Producer(nextId++);
    }

    static final class Producer implements SurfaceProducer {
        private final long id;
        private final SurfaceTexture texture = new SurfaceTexture(false);
        private Surface surface;
        private int width;
        private int height;
        public Callback callback;

        Producer(long id) {
            this.id = id;
        }

        @Override
        public long id() {
            return id;
        }

        @Override
        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            texture.setDefaultBufferSize(width, height);
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public Surface getSurface() {
            if (surface == null) {
                surface = new Surface(texture);
            }
            return surface;
        }

        @Override
        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void release() {
            if (surface != null) {
                surface.release();
            }
            texture.release();
        }
    }
}
