// Stand-in for media3's AudioManagerCompat (q2.f_2): the shared AudioManager, fetched once.
package q2;

import android.content.Context;
import android.media.AudioManager;

public final class f_2 {
    public static AudioManager a;

    private f_2() {
    }

    public static synchronized AudioManager c(Context context) {
        if (a == null) {
            a = (AudioManager) context.getApplicationContext().getSystemService("audio");
        }
        return a;
    }
}
