// Stand-in for camera-pipe's surface setup block (usecase.SurfaceSetupBlock): with every surface open, gives the graph
// each stream's surface and answers TRUE; else FALSE.
package usecase;

import androidx.camera.camera2.pipe.integration.impl.UseCaseSurfaceManager;

import kotlin.jvm.functions.Function2;

import androidx.camera.camera2.pipe.CameraGraph;

import java.util.List;
import java.util.Map;

import androidx.camera.core.impl.DeferrableSurface;

public final class SurfaceSetupBlock implements Function2 {
    public final Object setupHolder;
    public final UseCaseSurfaceManager manager;
    public final List<?> surfaces;
    public final Map<?, ?> streamMap;
    public final CameraGraph graph;

    public SurfaceSetupBlock(Object setupHolder, UseCaseSurfaceManager manager, List<?> surfaces, Map<?, ?> streamMap,
            CameraGraph graph, Object completion) {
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
