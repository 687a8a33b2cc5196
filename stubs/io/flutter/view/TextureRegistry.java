// Stand-in for Flutter's io.flutter.view.TextureRegistry.
package io.flutter.view;

import android.view.Surface;

/**
 * Only surface producers here, while Flutter's registry also makes SurfaceTextures.
 */
public interface TextureRegistry {
    SurfaceProducer createSurfaceProducer();

    interface SurfaceProducer {
        long id();

        void setSize(int width, int height);

        int getWidth();

        int getHeight();

        Surface getSurface();

        void release();

        void setCallback(Callback callback);

        interface Callback {
            default void onSurfaceAvailable() {
            }

            default void onSurfaceCleanup() {
            }
        }
    }
}
