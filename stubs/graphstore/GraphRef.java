// Stand-in for camera-pipe's current-graph reference (graphstore.GraphRef).
package graphstore;

import androidx.camera.camera2.pipe.CameraGraph;

public class GraphRef {
    public CameraGraph graph;
}
