// Stand-in for a transformer's export clock: its state and the shared start time.
package transform;

public class Clock {
    public static long startTime;
    public int state = 1;
}
