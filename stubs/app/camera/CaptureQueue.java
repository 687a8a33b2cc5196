// Stand-in for camera-pipe's frame capture queue (app.camera.CaptureQueue): start opens it, under its lock.
package app.camera;

public class CaptureQueue {
    public final Object lock = new Object();
    public boolean started;

    public void start() {
        started = true;
    }
}
