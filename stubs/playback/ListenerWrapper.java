// Stand-in for media3's listener holder: wraps one listener for a listener set.
package playback;

public class ListenerWrapper {
    public final PlaybackListener listener;

    public ListenerWrapper(PlaybackListener listener) {
        this.listener = listener;
    }
}
