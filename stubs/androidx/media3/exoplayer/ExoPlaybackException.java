// Stand-in for media3's ExoPlaybackException.
package androidx.media3.exoplayer;

/**
 * Extends Exception in this stub, while media3's extends PlaybackException and is built through
 * static factories such as createForSource.
 */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
