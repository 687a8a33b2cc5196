// Stand-in for media3's VideoRendererEventListener: its EventDispatcher, which reaches its listener.
package androidx.media3.exoplayer.video;

public interface VideoRendererEventListener {
    class EventDispatcher {
        public final x2.u_2 listener;

        public EventDispatcher(x2.u_2 listener) {
            this.listener = listener;
        }
    }
}
