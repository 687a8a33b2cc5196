/*
 * A Runnable that either attaches a draggable, pinch-resizable camera preview to the activity
 * window or removes it, as chosen by the action code given at construction. Attaching builds a
 * TextureView sized and placed from the overlay settings, scaled from config units to screen
 * pixels. It wires touch, scale and layout listeners that share small mutable Ref holders. It
 * stores the view, a new HandlerThread and its Handler on the CameraController, then opens the
 * camera once a surface exists. Removing detaches the stored view from its FrameLayout parent and
 * clears the controller's reference.
 */
package app.recorder;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.camera.CameraController;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class CameraPreviewTask implements Runnable {
    public final int action;
    public final CameraController state;

    public CameraPreviewTask(CameraController state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final void run() {
        // 0 attaches the floating front camera preview, any other value removes it
        switch (this.action) {
            case 0:
                CameraController cameraController = this.state;
                Activity activity = (Activity) cameraController.activity;
                RecorderConfig config = (RecorderConfig) cameraController.settings;
                View container = activity.getWindow().getDecorView();
                // The decor view is used only when it is a FrameLayout. Otherwise a message goes
                // to the reporter, and no view or thread is created.
                FrameLayout frameLayout = container instanceof FrameLayout ? (FrameLayout) container : null;
                if (frameLayout == null) {
                    ((Function1) cameraController.reporter).invoke("无法添加前摄画中画");
                    break;
                } else {
                    CameraOverlayConfig cameraOverlayConfig = config.cameraOverlay;
                    int overlayWidth = cameraOverlayConfig.width;
                    int overlayHeight = cameraOverlayConfig.height;
                    // Converts config units to pixels. For example, a 1080 px wide screen with
                    // config.width 720 gives 1.5, so a 200 by 300 overlay becomes 300 by 450 px.
                    float displayScale = (float) activity.getResources().getDisplayMetrics().widthPixels / config.width;
                    int orientation = activity.getResources().getConfiguration().orientation;

                    // In landscape the configured width and height swap, so a 200 by 300 overlay
                    // is laid out 300 wide and 200 tall.
                    int previewWidth = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? overlayHeight : overlayWidth;
                    int previewHeight = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? overlayWidth : overlayHeight;

                    TextureView textureView = new TextureView(activity);
                    textureView.setOutlineProvider(new RoundedOutlineProvider(cameraOverlayConfig, displayScale));
                    textureView.setClipToOutline(true);
                    // Sets an elevation of 12 dp, converted to pixels through the screen density.
                    textureView.setElevation(12 * activity.getResources().getDisplayMetrics().density);

                    String position = cameraOverlayConfig.position;
                    int gravity;
                    // Any position string other than the three names checked here falls through to
                    // the last gravity.
                    if ("topLeft".equals(position)) {
                        gravity = 8388659;
                    } else if ("topRight".equals(position)) {
                        gravity = 8388661;
                    } else if ("bottomLeft".equals(position)) {
                        gravity = 8388691;
                    } else {
                        gravity = 8388693;
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            (int) (previewWidth * displayScale),
                            (int) (previewHeight * displayScale),
                            gravity);
                    // The right margin goes on both start and end, and the bottom margin on both
                    // top and bottom. The inset therefore applies whichever corner the gravity
                    // picks.
                    layoutParams.setMarginEnd((int) (cameraOverlayConfig.marginRight * displayScale));
                    layoutParams.topMargin = (int) (cameraOverlayConfig.marginBottom * displayScale);
                    layoutParams.bottomMargin = layoutParams.topMargin;
                    layoutParams.setMarginStart(layoutParams.getMarginEnd());
                    frameLayout.addView(textureView, layoutParams);

                    textureView.addOnLayoutChangeListener(new PreviewLayoutListener(cameraController, textureView));

                    // These holders are shared by the drag and pinch listeners. The pinch listener
                    // raises scaleState during a pinch so the drag listener stops moving the view.
                    // scaleFactor starts at 1 so an unscaled view keeps its size.
                    Ref.FloatRef offsetX = new Ref.FloatRef();
                    Ref.FloatRef offsetY = new Ref.FloatRef();
                    Ref.BooleanRef scaleState = new Ref.BooleanRef();
                    Ref.IntRef startWidth = new Ref.IntRef();
                    Ref.IntRef startHeight = new Ref.IntRef();
                    Ref.FloatRef scaleFactor = new Ref.FloatRef();
                    scaleFactor.element = 1.0f;

                    // The smallest size a pinch may shrink the preview to: 120 dp in pixels.
                    int minSize = (int) (120 * activity.getResources().getDisplayMetrics().density);
                    PinchScaleListener pinchListener = new PinchScaleListener(scaleState, startWidth, textureView, startHeight, scaleFactor, frameLayout, minSize);
                    ScaleGestureDetector scaleDetector = new ScaleGestureDetector(activity, pinchListener);

                    textureView.setOnTouchListener(new DragTouchListener(scaleDetector, scaleState, offsetX, offsetY, frameLayout));

                    // Stored on the controller so a later remove action can find and detach this
                    // view.
                    cameraController.textureView = textureView;

                    // The thread must be started before getLooper, which waits for a started
                    // thread's looper. The Handler built on that looper is the one
                    // PreviewSessionCallback passes to setRepeatingRequest.
                    HandlerThread handlerThread = new HandlerThread("GuqinFrontCamera");
                    handlerThread.start();
                    cameraController.backgroundThread = handlerThread;
                    Looper looper = handlerThread.getLooper();
                    ((HandlerThread) cameraController.backgroundThread).getClass();
                    cameraController.handler = new Handler(looper);

                    // If the surface already exists, the camera opens now. Otherwise opening is
                    // handed to PreviewSurfaceListener.
                    if (textureView.isAvailable()) {
                        SurfaceTexture surface = textureView.getSurfaceTexture();
                        surface.getClass();
                        cameraController.openCamera(surface);
                        break;
                    } else {
                        textureView.setSurfaceTextureListener(new PreviewSurfaceListener(cameraController, textureView));
                        break;
                    }
                }
            // Removal does nothing when no view is stored. The controller's reference is cleared
            // whether or not a FrameLayout parent was found.
            default:
                CameraController controller = this.state;
                TextureView overlayView = (TextureView) controller.textureView;
                if (overlayView != null) {
                    ViewParent parent = overlayView.getParent();
                    ViewGroup viewGroup = parent instanceof FrameLayout ? (FrameLayout) parent : null;
                    if (viewGroup != null) {
                        viewGroup.removeView(overlayView);
                    }
                    controller.textureView = null;
                    break;
                }
                break;
        }
    }
}
