// Stand-in for a media3 graph callback (w2.b1_2): reaches its graph.
package w2;

public class b1_2 {
    public final d1_2 b;

    public b1_2(d1_2 graph) {
        this.b = graph;
    }
}
