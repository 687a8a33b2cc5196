// Stand-in for media3's PlaybackVideoGraphWrapper (w2.VideoSinkProvider): holds the video sink.
package w2;

public class VideoSinkProvider {
    public VideoSink videoSink;

    public VideoSinkProvider(VideoSink videoSink) {
        this.videoSink = videoSink;
    }
}
