// Stand-in for media3's RtspTrackTiming, parsed from an RTP-Info header's per-track url, seq and rtptime.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import androidx.media3.common.ParserException;

import collect.MapFactory;
import collect.RegularList;

public final class RtspTrackTiming {
    /** One map per track with "url" (resolved against the session uri), "seq" and "rtptime". */
    public static RegularList parseTrackTiming(String header, Object sessionUri) throws ParserException {
        List<Object> timings = new ArrayList<>();
        for (String track : header.split(",")) {
            MapFactory timing = new MapFactory();
            for (String pair : track.trim().split(";")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = pair.substring(equals + 1);
                try {
                    switch (name) {
                        case "url":
                            Uri url = Uri.parse(value);
                            timing.entries.put(name, url.isRelative() ? Uri.withAppendedPath((Uri) sessionUri, value) : url);
                            break;
                        case "seq": timing.entries.put(name, Integer.parseInt(value)); break;
                        case "rtptime": timing.entries.put(name, Long.parseLong(value)); break;
                        default: throw ParserException.create(name, null);
                    }
                } catch (NumberFormatException e) {
                    throw ParserException.create(pair, e);
                }
            }
            if (timing.get("url") == null || (timing.get("seq") == null && timing.get("rtptime") == null)) {
                throw ParserException.create(track, null);
            }
            // media3 builds an RtspTrackTiming from these values here; this stub keeps the map
            // itself.
            timings.add(timing);
        }
        return new RegularList(timings);
    }
}
