// Stand-in for a camera library's closeable resource (usecase.ReleasableResource).
package usecase;

public interface ReleasableResource {
    void close();
}
