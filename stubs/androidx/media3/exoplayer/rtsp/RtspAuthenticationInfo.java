// Stand-in for media3's RtspAuthenticationInfo: a parsed WWW-Authenticate challenge and the Authorization that answers it.
// Mechanism 1 is Basic, 2 is Digest.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

import java.security.MessageDigest;
import java.util.Base64;

public final class RtspAuthenticationInfo {
    public final int authenticationMechanism;
    public String realm;
    public String nonce;
    public String opaque;

    public RtspAuthenticationInfo(int authenticationMechanism) {
        this.authenticationMechanism = authenticationMechanism;
    }

    /** The Authorization header value answering this challenge. */
    public String getAuthorizationHeaderValue(RtspMessageUtil.RtspAuthUserInfo credentials, int method, Uri uri) {
        if (authenticationMechanism == 1) {
            return "Basic " + Base64.getEncoder().encodeToString((credentials.username + ":" + credentials.password).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // In this stub, any mechanism other than 1 takes the Digest path, unlike media3, which
        // answers only Basic and Digest and throws a ParserException for others.
        String ha1 = md5(credentials.username + ":" + realm + ":" + credentials.password);
        String response = md5(ha1 + ":" + nonce + ":" + md5(RtspMessageUtil.toMethodString(method) + ":" + uri));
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
            // A missing MD5 algorithm surfaces as IllegalStateException in this stub, where media3
            // raises a ParserException.
            throw new IllegalStateException(e);
        }
    }
}
