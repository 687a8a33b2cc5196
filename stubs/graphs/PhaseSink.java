// Stand-in for kotlinx's MutableStateFlow as camera-pipe's phase sink (graphs.PhaseSink): keeps the last phase published.
package graphs;

import states.GraphPhase;

public class PhaseSink {
    public GraphPhase phase;

    public void publish(GraphPhase phase) {
        this.phase = phase;
    }
}
