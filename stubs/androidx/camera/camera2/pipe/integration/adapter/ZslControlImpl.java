// Stand-in for CameraX's ZslControlImpl (camera-pipe): keeps the ring buffer of zero-shutter-lag frames.
package androidx.camera.camera2.pipe.integration.adapter;

import androidx.camera.core.internal.utils.ZslRingBuffer;

public class ZslControlImpl {
    public final ZslRingBuffer zslRingBuffer = new ZslRingBuffer();
}
