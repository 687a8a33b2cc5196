// Stand-in for media3's RtspMessageUtil: status and request lines, method names, and the Public, Session and
// WWW-Authenticate headers parsed; credentials from a uri's user info (RtspSessionHeader, RtspAuthUserInfo).
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.media3.common.ParserException;

import collect.RegularList;

public final class RtspMessageUtil {
    public static final String CRLF = "\r\n";
    public static final Pattern STATUS_LINE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern REQUEST_LINE_PATTERN = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    private static final Pattern SESSION = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern PARAMETER = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final String[] METHODS = {null, "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    public static String toMethodString(int method) {
        // In this stub method 0 gives null and values past the table an
        // ArrayIndexOutOfBoundsException, unlike media3, which throws IllegalStateException for
        // both.
        return METHODS[method];
    }

    public static int parseMethodString(String name) {
        for (int method = 1; method < METHODS.length; method++) {
            if (METHODS[method].equals(name)) {
                return method;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The methods of a Public header; none when it is missing. */
    public static RegularList parsePublicHeader(Object publicHeader) {
        List<Integer> methods = new ArrayList<>();
        if (publicHeader != null) {
            for (String name : ((String) publicHeader).split(",\\s?")) {
                methods.add(parseMethodString(name));
            }
        }
        return new RegularList(methods);
    }

    /** A Session header's id and timeout, the timeout given in seconds and kept in ms (60 s when absent). */
    public static RtspSessionHeader parseSessionHeader(String header) throws ParserException {
        Matcher matcher = SESSION.matcher(header);
        if (!matcher.matches()) {
            throw ParserException.create("Invalid Session header " + header, null);
        }
        // In this stub a timeout too large for a long escapes as NumberFormatException, unlike
        // media3, which parses it as an int and wraps any failure in a ParserException.
        return new RtspSessionHeader(matcher.group(1), matcher.group(2) == null ? 60000 : Long.parseLong(matcher.group(2)) * 1000);
    }

    public static RtspAuthenticationInfo parseWwwAuthenticateHeader(String header) throws ParserException {
        int scheme = header.startsWith("Digest ") ? 2 : header.startsWith("Basic ") ? 1 : 0;
        RtspAuthenticationInfo challenge = new RtspAuthenticationInfo(scheme);
        Matcher matcher = PARAMETER.matcher(header);
        // This stub takes parameters in any order and skips unknown ones, unlike media3, which
        // matches fixed patterns (realm, then nonce for Digest, then an optional opaque) and keeps
        // an absent opaque as an empty string, not null.
        while (matcher.find()) {
            switch (matcher.group(1)) {
                case "realm": challenge.realm = matcher.group(2); break;
                case "nonce": challenge.nonce = matcher.group(2); break;
                case "opaque": challenge.opaque = matcher.group(2); break;
                default: break;
            }
        }
        if (scheme == 0 || challenge.realm == null || (scheme == 2 && challenge.nonce == null)) {
            throw ParserException.create("Invalid WWW-Authenticate header " + header, null);
        }
        return challenge;
    }

    /** The user name and password in the uri's user info, or null when it has none. */
    public static RtspAuthUserInfo parseUserInfo(Uri uri) {
        String userInfo = uri.getUserInfo();
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        int colon = userInfo.indexOf(':');
        return new RtspAuthUserInfo(userInfo.substring(0, colon), userInfo.substring(colon + 1));
    }

    /** A Session header's id and its timeout in milliseconds. */
    public static final class RtspSessionHeader {
        public final Object sessionId;
        public final long timeoutMs;

        public RtspSessionHeader(String sessionId, long timeoutMs) {
            this.sessionId = sessionId;
            this.timeoutMs = timeoutMs;
        }
    }

    /** The user name and password of an RTSP uri. */
    public static final class RtspAuthUserInfo {
        public final String username;
        public final String password;

        public RtspAuthUserInfo(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }
}
