// Stand-in for media3's video renderer (t3.u_2): its count of pending output stream changes.
package t3;

public class u_2 {
    public int u;
}
