// Stand-in for a media3 graph callback (w2.b1_2): reaches its graph.
package w2;

import androidx.media3.effect.MultipleInputVideoGraph;

public class b1_2 {
    public final MultipleInputVideoGraph b;

    public b1_2(MultipleInputVideoGraph graph) {
        this.b = graph;
    }
}
