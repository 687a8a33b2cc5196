// Stand-in for media3's ExoPlayerImpl (x2.z_2): the player state that its listeners' cases read and set.
package x2;

import android.content.Context;

public class z_2 {
    public Context f;
    /** Audio session id, kept on the application and playback threads. */
    public s2.c_2 D;
    public s2.p_2 n = new s2.p_2();
    public y2.e_2 t = new y2.e_2();
    public u2.n_2 H = new u2.n_2();
    /** Current video format, or null while video is disabled. */
    public p2.s_2 S;
    public p2.p1_2 e0;
    public p2.MediaMetadata mediaMetadata;
}
