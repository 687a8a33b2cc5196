/*
 * Owns one CameraController for the preview, built with an error callback, and lets start and stop
 * drive it.
 */
package camera;

import android.app.Activity;

import app.camera.CameraController;
import app.camera.EventSink;
import app.recorder.CameraPreviewTask;
import app.recorder.RecorderConfig;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/**
 * The floating camera preview shown outside a recording. Camera failures go out as error events.
 */
public final class CameraPreviewSession {
    public final CameraController controller;

    public CameraPreviewSession(Activity activity, RecorderConfig config, EventSink events) {
        // The inline callback sends the same two-entry error map as CameraErrorReporter, but to
        // the sink passed in here.
        this.controller = new CameraController(activity, config, (Function1<String, Unit>) message -> {
            events.send(MapsKt.mapOf(new Pair[]{new Pair("type", "error"), new Pair("message", message)}));
            return Unit.INSTANCE;
        });
    }

    /** Attaches the overlay and opens the camera; runs on the UI thread. */
    public void start() {
        // The task runs synchronously on the caller's thread with 0 as its second argument, and
        // nothing here switches threads.
        new CameraPreviewTask(controller, 0).run();
    }

    /** Closes the camera, which also removes the overlay. */
    public void stop() {
        controller.closeCamera();
    }
}
