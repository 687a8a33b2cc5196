// Stand-in for CameraX's image reader forwarder: counts the images announced and keeps the reader it was last handed.
package cameracore;

import androidx.camera.core.impl.ImageReaderProxy;

public class ImageForwarder {
    public final Object lock = new Object();
    public int pendingCount;
    public ImageReaderProxy latest;

    public void forward(ImageReaderProxy reader) {
        latest = reader;
    }
}
