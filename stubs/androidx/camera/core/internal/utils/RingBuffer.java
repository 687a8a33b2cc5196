// Stand-in for CameraX's RingBuffer: its OnRemoveCallback, set when evicted images are to be let go.
package androidx.camera.core.internal.utils;

public interface RingBuffer {
    interface OnRemoveCallback {
    }
}
