// Stand-in for media3's VideoSink (w2.VideoSink): its listener and the executor the listener is told on.
package w2;

import java.util.concurrent.Executor;

public class VideoSink {
    public Executor listenerExecutor;
    public VideoSizeListener listener;

    public VideoSink(Executor listenerExecutor, VideoSizeListener listener) {
        this.listenerExecutor = listenerExecutor;
        this.listener = listener;
    }
}
