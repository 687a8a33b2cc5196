// Stand-in for camera-pipe's current-graph reference (graphstore.GraphRef).
package graphstore;

import graphs.CaptureGraph;

public class GraphRef {
    public CaptureGraph graph;
}
