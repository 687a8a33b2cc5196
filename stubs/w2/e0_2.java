// Stand-in for a media3 video graph task lambda (w2.e0_2): records its step on the graph.
package w2;

public final class e0_2 implements Runnable {
    public final g0_2 graph;
    public final int kind;

    public e0_2(g0_2 graph, int kind) {
        this.graph = graph;
        this.kind = kind;
    }

    @Override
    public void run() {
        graph.steps.add(kind);
    }
}
