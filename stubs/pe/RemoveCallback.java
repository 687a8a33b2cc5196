// Stand-in for CameraX's RingBuffer.OnRemoveCallback (pe.RemoveCallback): set when evicted images are to be let go.
package pe;

public interface RemoveCallback {
}
