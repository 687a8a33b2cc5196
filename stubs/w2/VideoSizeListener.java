// Stand-in for media3's VideoSink.Listener size callback (w2.VideoSizeListener).
package w2;

public interface VideoSizeListener {
    void onVideoSizeChanged(p2.VideoSize videoSize);
}
