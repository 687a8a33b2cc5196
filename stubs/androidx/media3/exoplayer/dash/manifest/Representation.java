// Stand-in for media3 DASH's Representation: its cache key and base URLs.
package androidx.media3.exoplayer.dash.manifest;

import java.util.List;

/** A representation: an optional cache key and its base URLs. */
public final class Representation {
    private final String cacheKey;
    public final List<BaseUrl> baseUrls;

    public Representation(String cacheKey, List<BaseUrl> baseUrls) {
        this.cacheKey = cacheKey;
        this.baseUrls = baseUrls;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
