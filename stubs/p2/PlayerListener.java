// Stand-in for media3's Player.Listener (p2.PlayerListener): what a player tells its listeners.
package p2;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.VideoSize;

import java.util.List;

/**
 * Only six callbacks, while media3's listener also has onEvents, among others.
 */
public interface PlayerListener {
    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    default void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    default void onCueGroupChanged(r2.CueGroup cueGroup) {
    }

    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    default void onCuesChanged(List cues) {
    }

    default void onVideoSizeChanged(VideoSize videoSize) {
    }
}
