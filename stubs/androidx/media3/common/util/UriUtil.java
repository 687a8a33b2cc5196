// Stand-in for media3's UriUtil.resolveToUri.
package androidx.media3.common.util;

import android.net.Uri;

import java.net.URI;

public final class UriUtil {
    private UriUtil() {}

    /** Resolves reference against base as RFC 3986 says. */
    public static Uri resolveToUri(String base, String reference) {
        return Uri.parse(URI.create(base).resolve(reference).toString());
    }
}
