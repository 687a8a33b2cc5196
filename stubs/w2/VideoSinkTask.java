// Stand-in for media3's posted VideoSink listener call (w2.VideoSinkTask): tells the sink's listener the new size.
package w2;

import androidx.media3.common.VideoSize;

public final class VideoSinkTask implements Runnable {
    public final int kind;
    public final VideoSink sink;
    public final VideoSize videoSize;

    public VideoSinkTask(int kind, VideoSink sink, VideoSize videoSize) {
        this.kind = kind;
        this.sink = sink;
        this.videoSize = videoSize;
    }

    @Override
    public void run() {
        sink.listener.onVideoSizeChanged(videoSize);
    }
}
