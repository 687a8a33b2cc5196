// Stand-in for camera-pipe's graph state tracker (scanner2.GraphStateTracker): the current graph and the statuses it
// has moved through.
package scanner2;

import java.util.ArrayList;
import java.util.List;

import pipeline.GraphStatus;

public class GraphStateTracker {
    public final Object lock = new Object();
    public Object current;
    public GraphStatus status;
    public final List<GraphStatus> moves = new ArrayList<>();

    public void moveTo(GraphStatus status, Object cause) {
        this.status = status;
        moves.add(status);
    }
}
