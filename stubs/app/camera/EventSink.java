// Stand-in for Kotlin's (Map) -> Unit under a renamed name (app.camera.EventSink): the recorder's event emitter.
package app.camera;

import java.util.Map;

public interface EventSink {
    void send(Map event);
}
