// Stand-in for CameraX's ArrayRingBuffer (m8.ImageRingBuffer): newest image first, dequeued from the oldest end.
package m8;

import java.util.ArrayDeque;

public class ImageRingBuffer {
    public final Object lock = new Object();
    public final ArrayDeque<Object> queue = new ArrayDeque<>();
    public pe.RemoveCallback removeCallback;

    public Object dequeue() {
        synchronized (lock) {
            return queue.removeLast();
        }
    }
}
