// Stand-in for Okio's Timeout under a renamed name (bytesource.Deadline): NONE never runs out.
package bytesource;

public class Deadline {
    public static final Deadline NONE = new Deadline();
}
