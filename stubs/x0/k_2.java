// Stand-in for a closeable camera resource (x0.k_2).
package x0;

public interface k_2 {
    void close();
}
