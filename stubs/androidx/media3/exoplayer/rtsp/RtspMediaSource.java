// Stand-in for media3's RtspMediaSource: its RtspPlaybackException and RtspUdpUnsupportedTransportException.
package androidx.media3.exoplayer.rtsp;

import java.io.IOException;

public final class RtspMediaSource {
    private RtspMediaSource() {
    }

    public static class RtspPlaybackException extends IOException {
        public RtspPlaybackException(String message) {
            super(message);
        }

        public RtspPlaybackException(Throwable cause) {
            super(cause);
        }
    }

    public static final class RtspUdpUnsupportedTransportException extends RtspPlaybackException {
        public RtspUdpUnsupportedTransportException(String message) {
            super(message);
        }
    }
}
