// Stand-in for media3's Util (s2.i0_2): its static device name.
package s2;

import android.os.Build;

public final class i0_2 {
    public static final String a = Build.DEVICE;

    private i0_2() {
    }
}
