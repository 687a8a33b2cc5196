// Stand-in for media3's SlidingPercentile (r3.r_2): weighted samples, sort order, next index and total weight.
package r3;

import java.util.ArrayList;

public class r_2 {
    public final ArrayList<Object> a = new ArrayList<>();
    public int c = -1;
    public int d;
    public int e;
}
