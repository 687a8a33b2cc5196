// Stand-in for media3's AudioManagerCompat: the shared AudioManager, fetched once.
package androidx.media3.common.audio;

import android.content.Context;
import android.media.AudioManager;

public final class AudioManagerCompat {
    public static AudioManager audioManager;

    private AudioManagerCompat() {
    }

    public static synchronized AudioManager getAudioManager(Context context) {
        if (audioManager == null) {
            // Unlike media3, always fetched on this thread and kept across contexts.
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }
}
