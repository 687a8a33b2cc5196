// Stand-in for androidx's CallbackToFutureAdapter.Completer: set once, later sets are refused.
package futures;

public class Completer {
    public Object value;
    public boolean done;

    public boolean set(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        return true;
    }
}
