/*
 * Handles camera device lifecycle events. On open it stores the device in the shared controller,
 * builds a preview request that targets a surface over the given texture with continuous video
 * autofocus, and starts a capture session whose callback receives the controller and builder. On
 * disconnect or error it closes the device and clears the controller's reference, and setup
 * failures and errors are passed as messages to the controller's reporter.
 */
package app.recorder;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.view.Surface;

import app.camera.CameraController;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final CameraController controller;
    public final SurfaceTexture texture;

    public CameraStateCallback(CameraController controller, SurfaceTexture texture) {
        this.controller = controller;
        this.texture = texture;
    }

    @Override
    public final void onOpened(CameraDevice camera) {
        // Assigned before the try block, so the controller keeps the device even if building the
        // session throws.
        controller.cameraDevice = camera;
        Surface surface = new Surface(texture);
        try {
            CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            camera.createCaptureSession(CollectionsKt.listOf(surface), new PreviewSessionCallback(controller, builder), (Handler) controller.handler);
        } catch (Exception e) {
            ((Function1) controller.reporter).invoke("\u524d\u6444\u521d\u59cb\u5316\u5931\u8d25\uff1a" + e.getMessage());
        }
    }

    @Override
    public final void onDisconnected(CameraDevice camera) {
        camera.close();
        // Cleared so the controller no longer holds a closed device.
        controller.cameraDevice = null;
    }

    @Override
    public final void onError(CameraDevice camera, int error) {
        camera.close();
        controller.cameraDevice = null;
        ((Function1) controller.reporter).invoke("\u524d\u6444\u542f\u52a8\u5931\u8d25\uff1a" + error);
    }
}
