// Stand-in for camera-pipe's CameraGraph (graphs.CaptureGraph): closed or not, its listeners, capture queue and the
// surface given to each stream.
package graphs;

import app.camera.CaptureQueue;

import java.util.HashMap;
import java.util.Map;

public class CaptureGraph {
    public final ClosedFlag closed = new ClosedFlag();
    public final GraphListeners listeners = new GraphListeners();
    public final CaptureQueue captureQueue = new CaptureQueue();
    public final Map<Object, Object> surfaces = new HashMap<>();
}
