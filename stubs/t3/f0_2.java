// Stand-in for media3's VideoRendererEventListener.EventDispatcher (t3.f0_2): reaches its listener.
package t3;

public class f0_2 {
    public final x2.u_2 b;

    public f0_2(x2.u_2 listener) {
        this.b = listener;
    }
}
