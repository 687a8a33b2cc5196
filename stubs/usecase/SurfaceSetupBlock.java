// Stand-in for camera-pipe's surface setup block (usecase.SurfaceSetupBlock): with every surface open, gives the graph
// each stream's surface and answers TRUE; else FALSE.
package usecase;

import kotlin.jvm.functions.Function2;

import graphs.CaptureGraph;

import java.util.List;
import java.util.Map;

import androidx.camera.core.impl.DeferrableSurface;

public final class SurfaceSetupBlock implements Function2 {
    public final Object setupHolder;
    public final SurfaceSetupManager manager;
    public final List<?> surfaces;
    public final Map<?, ?> streamMap;
    public final CaptureGraph graph;

    public SurfaceSetupBlock(Object setupHolder, SurfaceSetupManager manager, List<?> surfaces, Map<?, ?> streamMap,
            CaptureGraph graph, Object completion) {
        this.setupHolder = setupHolder;
        this.manager = manager;
        this.surfaces = surfaces;
        this.streamMap = streamMap;
        this.graph = graph;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        for (Object surface : surfaces) {
            if (((DeferrableSurface) surface).closed) {
                return Boolean.FALSE;
            }
        }
        graph.surfaces.putAll(streamMap);
        return Boolean.TRUE;
    }
}
