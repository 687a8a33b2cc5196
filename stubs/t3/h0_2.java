// Stand-in for media3's VideoSink.Listener (t3.h0_2): the size change (a) and first frame rendered (e).
package t3;

public interface h0_2 {
    void a(p2.p1_2 videoSize);

    void e();
}
