// Stand-in for media3's ExoPlayerImpl.ComponentListener (x2.PlayerComponentListener): reaches its player.
package x2;

import androidx.media3.exoplayer.ExoPlayerImpl;

public class PlayerComponentListener {
    public final ExoPlayerImpl player;

    public PlayerComponentListener(ExoPlayerImpl player) {
        this.player = player;
    }
}
