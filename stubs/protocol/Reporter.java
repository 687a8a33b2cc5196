// Stand-in for media3's RTSP session and playback listeners: told of the described session, the play start and failures.
package protocol;

import java.util.List;

public interface Reporter {
    void error(String message, Throwable cause);

    void onDescribed(Object sessionDescription);

    void onPlayStarted(long startUs, List<?> trackTimings);
}
