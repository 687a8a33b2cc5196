// Stand-in for a Kotlin function object of the camera library; kind 16 completes its completer when a job ends.
package app.camera;

public class TaskAdapter {
    public final int kind;
    public final Object target;

    public TaskAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The job ended (cause null) or failed with cause: the completer gets the Unit value, or the cause. */
    public Object call(Object cause) {
        ((completer.FutureCompleter) target).set(cause == null ? kotlin.Unit.INSTANCE : cause);
        return kotlin.Unit.INSTANCE;
    }
}
