// Stand-in for camera-pipe's graph phase values (states.GraphPhase).
package states;

public enum GraphPhase {
    STARTING
}
