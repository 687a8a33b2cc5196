// Stand-in for CameraX camera-pipe's UseCaseGraphConfig: the graph, its state tracker and the surface of each stream.
package androidx.camera.camera2.pipe.integration.config;

import androidx.camera.camera2.pipe.CameraGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import graphstore.GraphRef;

import kotlin.Lazy;

import scanner2.GraphStateTracker;

public class UseCaseGraphConfig {
    public CameraGraph graph;
    public final GraphRef graphRef = new GraphRef();
    public final GraphStateTracker stateTracker = new GraphStateTracker();
    public Lazy<Map<Object, Object>> streamMap;

    public CameraGraph currentGraph() {
        return graph;
    }

    /** The streams whose surface is one of the given ones. */
    public List<Object> getStreamIdsFromSurfaces(List<?> surfaces) {
        List<Object> streams = new ArrayList<>();
        for (Map.Entry<Object, Object> entry : streamMap.getValue().entrySet()) {
            if (surfaces.contains(entry.getValue())) {
                streams.add(entry.getKey());
            }
        }
        return streams;
    }
}
