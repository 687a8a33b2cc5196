/*
 * Scale-gesture listener that resizes a view during a pinch while keeping the aspect ratio it had
 * when the pinch began. onScaleBegin records the starting size, resets the running factor and
 * raises the shared scaleState flag that DragTouchListener checks. onScale multiplies the factor
 * and clamps width and height between minSize and 80% of the container, then moves the view back
 * inside the container. onScaleEnd lowers the flag.
 */
package app.recorder;

import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Ref;

public final class PinchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final Ref.BooleanRef scaleState;
    public final Ref.IntRef startWidth;
    public final TextureView view;
    public final Ref.IntRef startHeight;
    public final Ref.FloatRef scaleFactor;
    public final FrameLayout container;
    public final int minSize;

    public PinchScaleListener(Ref.BooleanRef scaleState, Ref.IntRef startWidth, TextureView textureView,
                              Ref.IntRef startHeight, Ref.FloatRef scaleFactor, FrameLayout container, int minSize) {
        this.scaleState = scaleState;
        this.startWidth = startWidth;
        this.view = textureView;
        this.startHeight = startHeight;
        this.scaleFactor = scaleFactor;
        this.container = container;
        this.minSize = minSize;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        detector.getClass();
        // The detector reports a factor per event, so the total since onScaleBegin is their
        // product. For example, 1.1 then 1.2 gives 1.32.
        float newFactor = scaleFactor.element * detector.getScaleFactor();
        scaleFactor.element = newFactor;

        // The caps never drop below minSize, so the coerceIn range below stays valid. coerceIn
        // throws when its minimum exceeds its maximum.
        int maxW = (int)(0.8f * container.getWidth());
        if (maxW < minSize) {
            maxW = minSize;
        }
        int maxH = (int)(0.8f * container.getHeight());
        if (maxH < minSize) {
            maxH = minSize;
        }
        // The start height is floored at 1 to avoid division by zero. For example, a 300 by 450
        // start gives a ratio of about 0.667.
        float ratio = (float) startWidth.element / (startHeight.element < 1 ? 1 : startHeight.element);

        // Worked example: start width 300 and factor 1.5 give 450, so height is 674 after
        // truncation. If maxH is 600, height becomes 600 and width becomes 400.
        int targetW = RangesKt.coerceIn((int)(startWidth.element * newFactor), minSize, maxW);
        int targetH = (int)(targetW / ratio);
        if (targetH > maxH) {
            targetH = maxH;
            targetW = (int)(maxH * ratio);
        }

        // The cast relies on the view sitting in a FrameLayout, as CameraPreviewTask places it.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.getClass();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
        lp.width = targetW;
        lp.height = targetH;
        view.setLayoutParams(lp);

        // Position is clamped again against the new size, so growing near an edge cannot push the
        // view out of the container.
        float x = view.getX();
        int maxX = container.getWidth() - targetW;
        view.setX(RangesKt.coerceIn(x, 0f, maxX < 0 ? 0 : maxX));

        float y = view.getY();
        int maxY = container.getHeight() - targetH;
        view.setY(RangesKt.coerceIn(y, 0f, maxY < 0 ? 0 : maxY));
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        detector.getClass();
        scaleState.element = true;
        startWidth.element = view.getWidth();
        startHeight.element = view.getHeight();
        scaleFactor.element = 1.0f;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        detector.getClass();
        scaleState.element = false;
    }
}
