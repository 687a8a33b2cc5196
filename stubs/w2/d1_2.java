// Stand-in for media3's MultipleInputVideoGraph (w2.d1_2): its GL objects provider, its listener and last timestamp.
package w2;

import android.opengl.EGLDisplay;

public class d1_2 {
    public final GlObjects c;
    public final EndListener e;
    public long t;

    public d1_2(GlObjects glObjects, EndListener listener) {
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
