// Stand-in for a camera library's surface receiver: told of each surface.
package common;

public interface Receiver {
    void receive(SurfaceInfo info);
}
