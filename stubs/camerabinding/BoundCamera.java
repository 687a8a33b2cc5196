// Stand-in for CameraX's camera bound to a preview and an image analysis. The device's camera sees the picture that the
// start's driver gives it (scene): it asks the preview for a surface of that size and hands the analysis a frame of it
// every 100 ms on the main thread, until unbound.
package camerabinding;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;

import androidx.camera.core.AndroidImageProxy;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.Preview;
import androidx.camera.core.SettableImageProxy;
import androidx.camera.core.SurfaceRequest;


import cameraimpl.ForwardingZoomControl;

import com.google.mlkit.vision.common.InputImage;

import java.util.function.Consumer;

public class BoundCamera {
    /** What the lens sees. */
    public static Bitmap scene;

    public final ForwardingZoomControl control;
    public int torchState;
    private final kotlin.jvm.functions.Function1 torchListener;
    private final Consumer<SettableImageProxy> analyzer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = this::deliverFrame;
    private final byte[] luma;
    private final int width;
    private final int height;

    public BoundCamera(CameraManager manager, String id, Preview.SurfaceProvider preview, Consumer<SettableImageProxy> analyzer,
            kotlin.jvm.functions.Function1 torchListener, kotlin.jvm.functions.Function1 zoomListener) throws CameraAccessException {
        if (scene == null) {
            throw new CameraAccessException(CameraAccessException.CAMERA_ERROR, "The camera sees no picture");
        }
        Float maxZoom = manager.getCameraCharacteristics(id).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        this.control = new ForwardingZoomControl(maxZoom == null ? 1f : maxZoom, zoomListener);
        this.torchListener = torchListener;
        this.analyzer = analyzer;
        width = scene.getWidth();
        height = scene.getHeight();
        // The sensor's luminance, as ML Kit's stand-in reckons it.
        luma = InputImage.fromBitmap(scene, 0).luma;
        preview.onSurfaceRequested(new SurfaceRequest(new Size(width, height)));
        handler.postDelayed(nextFrame, 100);
    }

    private void deliverFrame() {
        // Each frame here comes every 100 ms on the main thread, with rotation 0 and the same
        // picture, whereas CameraX hands sensor frames to the analyzer on the executor it was set
        // with.
        analyzer.accept(new SettableImageProxy(new ImmutableImageInfo(0), new AndroidImageProxy(luma, width, height, SystemClock.elapsedRealtimeNanos())));
        handler.postDelayed(nextFrame, 100);
    }

    public CameraControl getCameraControl() {
        return control;
    }

    /** Turns the torch on or off and tells the listener the new state (1 on, 0 off). */
    public void enableTorch(boolean on) {
        torchState = on ? 1 : 0;
        torchListener.invoke(torchState);
    }

    public void unbind() {
        handler.removeCallbacks(nextFrame);
    }
}
