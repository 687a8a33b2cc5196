// Stand-in for media3's RtspHeaders: header values by standard name; get gives the last value.
// Its Builder collects "name: value" header lines under their standard names.
package androidx.media3.exoplayer.rtsp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import collect.ImmutableLists;
import collect.KeyedLists;

public final class RtspHeaders {
    /**
     * Holds fewer names than media3's list, so other headers, such as Cache-Control or Connection,
     * keep the spelling they arrive with.
     */
    private static final String[] NAMES = {"Accept", "Authorization", "Content-Base", "Content-Length", "Content-Type", "CSeq",
            "Location", "Public", "Range", "RTP-Info", "Session", "Transport", "User-Agent", "WWW-Authenticate"};
    public final KeyedLists entries;

    public RtspHeaders(Builder builder) {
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

    public static final class Builder {
        public final LinkedHashMap<String, List<String>> values = new LinkedHashMap<>();

        public Builder(int capacity) {
        }

        /** The headers every message carries: User-Agent, CSeq and, once known, Session. */
        public Builder(String userAgent, String sessionId, int cseq) {
            add("User-Agent", userAgent);
            add("CSeq", String.valueOf(cseq));
            if (sessionId != null) {
                add("Session", sessionId);
            }
        }

        public Builder add(String name, String value) {
            values.computeIfAbsent(key(name.trim()), k -> new ArrayList<>()).add(value.trim());
            return this;
        }

        public Builder addAll(List<?> lines) {
            for (Object line : lines) {
                String text = (String) line;
                int colon = text.indexOf(':');
                // In this stub a line with no colon throws, since indexOf gives -1, unlike media3,
                // which skips such lines.
                add(text.substring(0, colon), text.substring(colon + 1));
            }
            return this;
        }
    }
}
