// Stand-in for media3's SessionDescriptionParser: an SDP body's "x=value" lines, gathered by type letter.
package androidx.media3.exoplayer.rtsp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import androidx.media3.common.ParserException;

import collect.KeyedLists;

public final class SessionDescriptionParser {
    public static KeyedLists parse(String body) throws ParserException {
        LinkedHashMap<String, List<String>> fields = new LinkedHashMap<>();
        for (String line : body.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            if (!line.matches("[a-z]=.*")) {
                throw ParserException.create("Malformed SDP line: " + line, null);
            }
            fields.computeIfAbsent(line.substring(0, 1), k -> new ArrayList<>()).add(line.substring(2));
        }
        if (!fields.containsKey("v")) {
            throw ParserException.create("Missing SDP version", null);
        }
        // Gives the raw values by type letter, where media3 builds a SessionDescription with its
        // media descriptions.
        return new KeyedLists(fields);
    }
}
