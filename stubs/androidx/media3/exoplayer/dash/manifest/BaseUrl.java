// Stand-in for media3 DASH's BaseUrl.
package androidx.media3.exoplayer.dash.manifest;

public final class BaseUrl {
    public final String url;

    public BaseUrl(String url) {
        this.url = url;
    }
}
