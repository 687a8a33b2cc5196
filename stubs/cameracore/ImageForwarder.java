// Stand-in for CameraX's image reader forwarder: counts the images announced and keeps the reader it was last handed.
package cameracore;

import cameraimpl.ImageReaderSource;

public class ImageForwarder {
    public final Object lock = new Object();
    public int pendingCount;
    public ImageReaderSource latest;

    public void forward(ImageReaderSource reader) {
        latest = reader;
    }
}
