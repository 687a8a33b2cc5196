// Stand-in for media3's Log and GlUtil statics (s2.a_2): error logging (q) and the default EGL display (u).
package s2;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void q(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static EGLDisplay u() {
        return EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
    }
}
