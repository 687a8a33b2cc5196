// Stand-in for media3's ExoPlayerImpl.ComponentListener (x2.PlayerComponentListener): reaches its player.
package x2;

public class PlayerComponentListener {
    public final z_2 player;

    public PlayerComponentListener(z_2 player) {
        this.player = player;
    }
}
