// Stand-in for media3's UriUtil.resolveToUri.
package app.uri;

import android.net.Uri;

import java.net.URI;

public final class UriUtils {
    private UriUtils() {}

    /** Resolves reference against base as RFC 3986 says. */
    public static Uri resolve(String base, String reference) {
        return Uri.parse(URI.create(base).resolve(reference).toString());
    }
}
