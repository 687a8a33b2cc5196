/*
 * Keeps the camera preview's transform in step with the TextureView's size. Every layout callback
 * calls the controller's configureTransform.
 */
package app.recorder;

import android.view.TextureView;
import android.view.View;

import app.camera.CameraController;

/**
 * Reapplies the preview transform whenever the overlay's bounds change, for example after a pinch
 * resizes it.
 */
public final class PreviewLayoutListener implements View.OnLayoutChangeListener {
    public final CameraController controller;
    public final TextureView view;

    public PreviewLayoutListener(CameraController controller, TextureView view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The coordinates passed in are ignored; the transform is applied to the stored view, not
        // to v.
        controller.configureTransform(view);
    }
}
