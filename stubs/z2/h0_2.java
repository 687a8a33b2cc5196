// Stand-in for a media3 renderer (z2.h0_2): its raised flag.
package z2;

public class h0_2 {
    public boolean W1;
}
