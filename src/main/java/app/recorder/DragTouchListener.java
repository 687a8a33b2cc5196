/*
 * Touch handler that lets a user drag a view within its container, and stands aside while a pinch
 * is under way. Every event first goes to the scale detector so pinches are tracked. On DOWN it
 * records the offset between the finger and the view in shared Ref holders, and each MOVE reuses
 * that offset, clamped so the view stays inside the container. The parent is asked not to
 * intercept touches while a gesture is active and is released on UP or CANCEL.
 */
package app.recorder;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Ref;

public final class DragTouchListener implements View.OnTouchListener {
    public final ScaleGestureDetector detector;
    public final Ref.BooleanRef scaleState;
    public final Ref.FloatRef offsetX;
    public final Ref.FloatRef offsetY;
    public final FrameLayout container;

    public DragTouchListener(ScaleGestureDetector detector, Ref.BooleanRef scaleState,
                             Ref.FloatRef offsetX, Ref.FloatRef offsetY, FrameLayout container) {
        this.detector = detector;
        this.scaleState = scaleState;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.container = container;
    }

    @Override
    public final boolean onTouch(View target, MotionEvent event) {
        detector.onTouchEvent(event);
        // While two or more fingers are down, or PinchScaleListener has raised scaleState, the
        // event is consumed without moving the view. This keeps dragging and scaling from
        // fighting.
        if (event.getPointerCount() > 1 || scaleState.element) {
            ViewParent parent = target.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Stores the grab point in raw screen coordinates. For example, a touch at raw x
                // 500 with view x 420 gives 80, so the view keeps that spot under the finger as it
                // moves.
                offsetX.element = event.getRawX() - target.getX();
                offsetY.element = event.getRawY() - target.getY();
                ViewParent parent2 = target.getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                ViewParent parent2 = target.getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(false);
                }
                // Every UP or CANCEL reports a click, even after a drag.
                target.performClick();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // A view wider than its container gets a range of 0, pinning it to the left edge.
                // For example, a 1080 px container with a 300 px view allows x from 0 to 780.
                int maxX = container.getWidth() - target.getWidth();
                if (maxX < 0) maxX = 0;
                int maxY = container.getHeight() - target.getHeight();
                if (maxY < 0) maxY = 0;
                float newX = event.getRawX() - offsetX.element;
                float newY = event.getRawY() - offsetY.element;
                target.setX(RangesKt.coerceIn(newX, 0f, maxX));
                target.setY(RangesKt.coerceIn(newY, 0f, maxY));
                return true;
            }
            // Other actions are not consumed. Events with several pointers were already consumed
            // above.
            default:
                return false;
        }
    }
}
