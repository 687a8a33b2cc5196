// Stand-in for media3's RtspHeaders.Builder: collects "name: value" header lines under their standard names.
package common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import streaming.RtspHeaders;

public final class HeaderBuilder {
    public final LinkedHashMap<String, List<String>> values = new LinkedHashMap<>();

    public HeaderBuilder(int capacity) {
    }

    /** The headers every message carries: User-Agent, CSeq and, once known, Session. */
    public HeaderBuilder(String userAgent, String sessionId, int cseq) {
        add("User-Agent", userAgent);
        add("CSeq", String.valueOf(cseq));
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public HeaderBuilder add(String name, String value) {
        values.computeIfAbsent(RtspHeaders.key(name.trim()), k -> new ArrayList<>()).add(value.trim());
        return this;
    }

    public HeaderBuilder addAll(List<?> lines) {
        for (Object line : lines) {
            String text = (String) line;
            int colon = text.indexOf(':');
            add(text.substring(0, colon), text.substring(colon + 1));
        }
        return this;
    }
}
