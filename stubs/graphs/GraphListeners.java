// Stand-in for camera-pipe's graph listener set (graphs.GraphListeners): the shared phase sink and the bound listeners.
package graphs;

import java.util.ArrayList;
import java.util.List;

import scanner2.ListenerBinding;

public class GraphListeners {
    public final PhaseSink phaseSink = new PhaseSink();
    public final List<ListenerBinding> bindings = new ArrayList<>();
}
