// Stand-in for camera-pipe's atomic closed flag (graphs.ClosedFlag).
package graphs;

public class ClosedFlag {
    public volatile boolean set;

    public boolean isSet() {
        return set;
    }
}
