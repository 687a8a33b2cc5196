/*
 * Turns a camera failure message into an error event on the recorder's event sink and returns
 * Unit. Returning Unit lets it stand wherever a one-argument Kotlin function is expected.
 */
package app.camera;

import app.recorder.ScreenRecorder;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/**
 * The recorder's camera reporter (kind 15): a camera overlay failure goes out as an error event,
 * and the recording goes on without the overlay.
 */
public final class CameraErrorReporter implements Function1<String, Unit> {
    public final int kind;
    public final ScreenRecorder recorder;

    public CameraErrorReporter(int kind, ScreenRecorder recorder) {
        this.kind = kind;
        this.recorder = recorder;
    }

    @Override
    public final Unit invoke(String message) {
        // The event is a two-entry map: "type" is always "error", and "message" is the text as
        // given.
        recorder.eventSink.send(MapsKt.mapOf(new Pair[]{new Pair("type", "error"), new Pair("message", message)}));
        return Unit.INSTANCE;
    }
}
