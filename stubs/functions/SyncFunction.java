// Stand-in for a camera library's Function (androidx.arch.core.util.Function).
package functions;

public interface SyncFunction {
    Object applySync(Object input);
}
