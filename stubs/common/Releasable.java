// Stand-in for a library's releasable resource.
package common;

public interface Releasable {
    void release();
}
