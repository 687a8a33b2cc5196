// Stand-in for CameraX's ZslControlImpl (scanner2.ZslControl): keeps the ring buffer of zero-shutter-lag frames.
package scanner2;

public class ZslControl {
    public final m8.ImageRingBuffer imageRingBuffer = new m8.ImageRingBuffer();
}
