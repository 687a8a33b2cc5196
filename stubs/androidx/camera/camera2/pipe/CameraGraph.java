// Stand-in for camera-pipe's CameraGraph: closed or not, its listeners, capture queue and the surface given to each stream.
package androidx.camera.camera2.pipe;

import app.camera.CaptureQueue;

import graphs.ClosedFlag;
import graphs.GraphListeners;

import java.util.HashMap;
import java.util.Map;

public class CameraGraph {
    public final ClosedFlag closed = new ClosedFlag();
    public final GraphListeners listeners = new GraphListeners();
    public final CaptureQueue captureQueue = new CaptureQueue();
    public final Map<Object, Object> surfaces = new HashMap<>();
}
