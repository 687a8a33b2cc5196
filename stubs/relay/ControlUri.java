// Stand-in for media3's RtspAuthUserInfo: the user name and password of an RTSP uri.
package relay;

public final class ControlUri {
    public final String username;
    public final String password;

    public ControlUri(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
