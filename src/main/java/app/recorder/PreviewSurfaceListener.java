/*
 * Connects a TextureView's surface lifecycle to the camera controller: once the texture becomes
 * available, the camera is opened on it, and each size change recomputes the view's transform.
 */
package app.recorder;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.camera.CameraController;

public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final CameraController controller;
    public final TextureView view;

    public PreviewSurfaceListener(CameraController controller, TextureView view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        controller.openCamera(texture);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        controller.configureTransform(view);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets the view release the texture itself, and no camera teardown happens
        // here.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
