// Stand-in for media3's MultipleInputVideoGraph: its GL objects provider, its listener and last timestamp.
package androidx.media3.effect;

import android.opengl.EGLDisplay;

public class MultipleInputVideoGraph {
    public final GlObjects c;
    public final EndListener e;
    public long t;

    public MultipleInputVideoGraph(GlObjects glObjects, EndListener listener) {
        this.c = glObjects;
        this.e = listener;
    }

    public interface GlObjects {
        void u(EGLDisplay display) throws Exception;
    }

    public interface EndListener {
        void b(long lastTimestampUs);
    }
}
