// Stand-in for media3 DASH's BaseUrl.
package app.manifest;

public final class MediaSegment {
    public final String url;

    public MediaSegment(String url) {
        this.url = url;
    }
}
