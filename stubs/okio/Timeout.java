// Stand-in for Okio's Timeout: NONE never runs out.
package okio;

public class Timeout {
    public static final Timeout NONE = new Timeout();
}
