// Stand-in for media3's video-size event lambda (x2.t_2): tells a player listener the new size.
package x2;

public final class t_2 implements s2.ListenerEvent {
    public final p2.p1_2 videoSize;

    public t_2(p2.p1_2 videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public void invoke(Object listener) {
        ((p2.PlayerListener) listener).onVideoSizeChanged(videoSize);
    }
}
