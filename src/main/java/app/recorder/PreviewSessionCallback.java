/*
 * Capture-session callback that starts the camera preview once the session is configured. On
 * success it stores the session on the controller and issues the built request as a repeating
 * request on the controller's handler. If configuration fails, or starting throws, it sends a
 * message to the controller's reporter instead.
 */
package app.recorder;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import app.camera.CameraController;
import kotlin.jvm.functions.Function1;

public final class PreviewSessionCallback extends CameraCaptureSession.StateCallback {
    public final CameraController state;
    public final CaptureRequest.Builder requestBuilder;

    public PreviewSessionCallback(CameraController state, CaptureRequest.Builder requestBuilder) {
        this.state = state;
        this.requestBuilder = requestBuilder;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        session.getClass();
        Function1 errorCallback = (Function1) this.state.reporter;
        errorCallback.invoke("前摄预览配置失败");
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        session.getClass();
        CameraController controller = this.state;
        // Stored before the request starts, so the controller holds the session even if
        // setRepeatingRequest throws.
        controller.captureSession = session;
        try {
            CaptureRequest request = requestBuilder.build();
            Handler handler = (Handler) controller.handler;
            // No per-frame capture callback is registered. The preview only needs frames streaming
            // to its surface.
            session.setRepeatingRequest(request, null, handler);
        } catch (Exception e) {
            Function1 errorCallback = (Function1) controller.reporter;
            errorCallback.invoke("前摄预览失败：" + e.getMessage());
        }
    }
}
