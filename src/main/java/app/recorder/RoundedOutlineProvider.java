/*
 * Supplies an outline that covers the whole view with rounded corners, so clipping to it rounds
 * the overlay.
 */
package app.recorder;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds the overlay's corners by the configured radius, scaled to pixels like its size.
 */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final CameraOverlayConfig config;
    public final float scale;

    public RoundedOutlineProvider(CameraOverlayConfig config, float scale) {
        this.config = config;
        this.scale = scale;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // The bounds are read on each call, so the outline follows a resized view; a cornerRadius
        // of 16 with a scale of 2.5 gives a radius of 40.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), config.cornerRadius * scale);
    }
}
