// Stand-in for a transformer's export clock: its state.
package transform;

public class Clock {
    public int state = 1;
}
