// Stand-in for media3's RtspSessionTiming: an npt Range header's start and end in ms ("now" starts at 0).
package androidx.media3.exoplayer.rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;

public final class RtspSessionTiming {
    public static final RtspSessionTiming DEFAULT = new RtspSessionTiming(0, C.TIME_UNSET);
    private static final Pattern NPT = Pattern.compile("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?");
    public final long startTimeMs;
    public final long stopTimeMs;

    public RtspSessionTiming(long startTimeMs, long stopTimeMs) {
        this.startTimeMs = startTimeMs;
        this.stopTimeMs = stopTimeMs;
    }

    public static RtspSessionTiming parseTiming(String header) throws ParserException {
        Matcher matcher = NPT.matcher(header);
        if (!matcher.matches()) {
            throw ParserException.create("Invalid Range " + header, null);
        }
        try {
            long start = matcher.group(1).equals("now") ? 0 : (long) (Float.parseFloat(matcher.group(1)) * 1000);
            // In this stub an end before the start is accepted, unlike media3, which checks that
            // the stop time is not below the start time.
            long end = matcher.group(2) == null ? C.TIME_UNSET : (long) (Float.parseFloat(matcher.group(2)) * 1000);
            return new RtspSessionTiming(start, end);
        } catch (NumberFormatException e) {
            throw ParserException.create(header, e);
        }
    }
}
