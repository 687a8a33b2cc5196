// Stand-in for camera-pipe's graph listener (graphs.PhaseListener): told each phase the graph enters.
package graphs;

import states.GraphPhase;

public interface PhaseListener {
    void onPhase(Object target, GraphPhase phase);
}
