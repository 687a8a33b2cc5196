// Stand-in for media3's ExoPlayerImpl.ComponentListener under its shrunk name (x2.u_2): reaches its player.
package x2;

public class u_2 {
    public final z_2 a;

    public u_2(z_2 player) {
        this.a = player;
    }
}
