// Stand-in for a camera library's Function that gives Void.
package camerabinding;

public interface VoidFunction {
    Object call(Object input);
}
