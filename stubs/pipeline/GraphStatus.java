// Stand-in for camera-pipe's graph state values (pipeline.GraphStatus).
package pipeline;

public enum GraphStatus {
    CLOSING,
    CLOSED
}
