// Stand-in for a background job watched from the main thread (ze.g_2): done flag, the failure it got, and its worker (c).
package ze;

public class g_2 {
    public volatile boolean done;
    public Exception error;
    public Object c;
}
