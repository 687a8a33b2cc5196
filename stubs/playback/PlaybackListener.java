// Stand-in for media3's Player.Listener (only handed around).
package playback;

public interface PlaybackListener {
}
