package app.media;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

import app.manifest.ClipSpec;
import app.manifest.MediaSegment;
import app.manifest.PlaylistSource;
import app.immutable.MimeTypeResult;
import app.uri.UriUtils;
import app.datasource.MediaItem;

public abstract class MediaItemFactory {

    // Creates a MediaItem for the clip, resolving the clip's URI against the base URI.
    // Without a playlist name, the title is the clip's URI resolved against the first segment's URL.
    public static MediaItem createMediaItem(PlaylistSource playlist, String baseUri, ClipSpec clip, int index) {
        Map headers = Collections.EMPTY_MAP;
        Uri uri = UriUtils.resolve(baseUri, clip.base);
        long start = clip.start;
        long end = clip.end;
        String title = playlist.getName();
        if (title == null) {
            title = UriUtils.resolve(((MediaSegment) playlist.segments.get(0)).url, clip.base).toString();
        }

        // Fails with this message if resolve gave no uri. The title lookup above has already run
        // by then.
        Preconditions.checkNotNull(
            "The uri must be set.", uri);
        // The MIME type is always MimeTypeResult.defaultType, and start and end pass through
        // unchanged.
        return new MediaItem(uri,
            1,
            null,
            MimeTypeResult.defaultType, start, end, title, index);
    }
}
