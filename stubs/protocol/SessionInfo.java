// Stand-in for media3's RtspSessionHeader: the session id and its timeout in milliseconds.
package protocol;

public final class SessionInfo {
    public final Object id;
    public final long timeout;

    public SessionInfo(String id, long timeout) {
        this.id = id;
        this.timeout = timeout;
    }
}
