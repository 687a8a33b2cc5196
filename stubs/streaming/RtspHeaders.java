// Stand-in for media3's RtspHeaders: header values by standard name; get gives the last value.
package streaming;

import collect.ImmutableLists;
import collect.KeyedLists;
import common.HeaderBuilder;

public final class RtspHeaders {
    private static final String[] NAMES = {"Accept", "Authorization", "Content-Base", "Content-Length", "Content-Type", "CSeq",
            "Location", "Public", "Range", "RTP-Info", "Session", "Transport", "User-Agent", "WWW-Authenticate"};
    public final KeyedLists entries;

    public RtspHeaders(HeaderBuilder builder) {
        this.entries = new KeyedLists(builder.values);
    }

    /** The standard spelling of a header name, matched without regard to case. */
    public static String key(String name) {
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }

    public String get(String name) {
        ImmutableLists values = entries.get(key(name));
        return values.isEmpty() ? null : (String) values.get(values.size() - 1);
    }
}
