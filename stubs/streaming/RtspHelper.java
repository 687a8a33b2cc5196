// Stand-in for media3's RtspMessageUtil: status and request lines, method names, and the Public, Session and
// WWW-Authenticate headers parsed; credentials from a uri's user info.
package streaming;

import android.net.Uri;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import collect.RegularList;
import androidx.media3.common.ParserException;
import protocol.SessionInfo;
import relay.ControlUri;

public final class RtspHelper {
    public static final String charset = "\r\n";
    public static final Pattern responsePattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern requestPattern = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    private static final Pattern SESSION = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern PARAMETER = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final String[] METHODS = {null, "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    public static String statusText(int method) {
        return METHODS[method];
    }

    public static int parseMethod(String name) {
        for (int method = 1; method < METHODS.length; method++) {
            if (METHODS[method].equals(name)) {
                return method;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The methods of a Public header; none when it is missing. */
    public static RegularList parseMethods(Object publicHeader) {
        List<Integer> methods = new ArrayList<>();
        if (publicHeader != null) {
            for (String name : ((String) publicHeader).split(",\\s?")) {
                methods.add(parseMethod(name));
            }
        }
        return new RegularList(methods);
    }

    /** A Session header's id and timeout, the timeout given in seconds and kept in ms (60 s when absent). */
    public static SessionInfo parseSessionHeader(String header) throws ParserException {
        Matcher matcher = SESSION.matcher(header);
        if (!matcher.matches()) {
            throw ParserException.create("Invalid Session header " + header, null);
        }
        return new SessionInfo(matcher.group(1), matcher.group(2) == null ? 60000 : Long.parseLong(matcher.group(2)) * 1000);
    }

    public static Challenge parseAuthChallenge(String header) throws ParserException {
        int scheme = header.startsWith("Digest ") ? 2 : header.startsWith("Basic ") ? 1 : 0;
        Challenge challenge = new Challenge(scheme);
        Matcher matcher = PARAMETER.matcher(header);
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
    public static ControlUri toControlUri(Uri uri) {
        String userInfo = uri.getUserInfo();
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        int colon = userInfo.indexOf(':');
        return new ControlUri(userInfo.substring(0, colon), userInfo.substring(colon + 1));
    }

    /** A parsed WWW-Authenticate challenge: scheme 1 is Basic, 2 is Digest. */
    public static final class Challenge {
        public final int scheme;
        public String realm;
        public String nonce;
        public String opaque;

        public Challenge(int scheme) {
            this.scheme = scheme;
        }

        /** The Authorization header value answering this challenge. */
        public String authorization(ControlUri credentials, int method, Uri uri) {
            if (scheme == 1) {
                return "Basic " + Base64.getEncoder().encodeToString((credentials.username + ":" + credentials.password).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            String ha1 = md5(credentials.username + ":" + realm + ":" + credentials.password);
            String response = md5(ha1 + ":" + nonce + ":" + md5(statusText(method) + ":" + uri));
            return "Digest username=\"" + credentials.username + "\", realm=\"" + realm + "\", nonce=\"" + nonce + "\", uri=\"" + uri
                    + "\", response=\"" + response + "\"" + (opaque == null ? "" : ", opaque=\"" + opaque + "\"");
        }

        private static String md5(String text) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
