// Stand-in for CameraX's ZslRingBuffer (an ArrayRingBuffer of images): newest image first, dequeued from the oldest end.
package androidx.camera.core.internal.utils;

import java.util.ArrayDeque;

public class ZslRingBuffer {
    public final Object lock = new Object();
    public final ArrayDeque<Object> queue = new ArrayDeque<>();
    public RingBuffer.OnRemoveCallback removeCallback;

    public Object dequeue() {
        synchronized (lock) {
            return queue.removeLast();
        }
    }
}
