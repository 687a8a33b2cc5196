// Stand-in for media3's RtspUdpUnsupportedTransportException.
package streaming;

import protocol.RtspFailure;

public final class UnsupportedTransport extends RtspFailure {
    public UnsupportedTransport(String message) {
        super(message);
    }
}
