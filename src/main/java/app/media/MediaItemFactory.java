package app.media;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

import androidx.media3.common.util.UriUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.Representation;

import app.immutable.MimeTypeResult;

public abstract class MediaItemFactory {

    // Creates a DataSpec for the clip, resolving the clip's URI against the base URI.
    // Without a cache key, the title is the clip's URI resolved against the first base URL.
    public static DataSpec createMediaItem(Representation representation, String baseUri, RangedUri clip, int index) {
        Map headers = Collections.EMPTY_MAP;
        Uri uri = UriUtil.resolveToUri(baseUri, clip.referenceUri);
        long start = clip.start;
        long end = clip.end;
        String title = representation.getCacheKey();
        if (title == null) {
            title = UriUtil.resolveToUri(representation.baseUrls.get(0).url, clip.referenceUri).toString();
        }

        // Fails with this message if resolve gave no uri. The title lookup above has already run
        // by then.
        Preconditions.checkNotNull(
            "The uri must be set.", uri);
        // The MIME type is always MimeTypeResult.defaultType, and start and end pass through
        // unchanged.
        return new DataSpec(uri,
            1,
            null,
            MimeTypeResult.defaultType, start, end, title, index);
    }
}
