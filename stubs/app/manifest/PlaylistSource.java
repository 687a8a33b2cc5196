// Stand-in for media3 DASH's Representation: its cache key (name) and base URLs (segments).
package app.manifest;

import java.util.List;

/** A playlist: an optional name and its segments. */
public final class PlaylistSource {
    private final String name;
    public final List<MediaSegment> segments;

    public PlaylistSource(String name, List<MediaSegment> segments) {
        this.name = name;
        this.segments = segments;
    }

    public String getName() {
        return name;
    }
}
