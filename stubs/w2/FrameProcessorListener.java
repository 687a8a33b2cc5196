// Stand-in for media3's VideoFrameProcessor.Listener: errors (a) and output size changes (c).
package w2;

public interface FrameProcessorListener {
    void a(p2.h1_2 exception);

    void c(int width, int height);
}
