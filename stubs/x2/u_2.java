// Stand-in for media3's ExoPlayerImpl.ComponentListener under its shrunk name (x2.u_2): reaches its player.
package x2;

import androidx.media3.exoplayer.ExoPlayerImpl;

public class u_2 {
    public final ExoPlayerImpl a;

    public u_2(ExoPlayerImpl player) {
        this.a = player;
    }
}
