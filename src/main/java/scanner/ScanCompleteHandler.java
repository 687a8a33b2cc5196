package scanner;

import cameracore.ImageFrame;

import java.util.concurrent.atomic.AtomicBoolean;

/** A live frame's scan has ended, either way: the frame is closed. */
public final class ScanCompleteHandler implements tasks.CompleteListener {
    public final AtomicBoolean released;
    public final refs.ObjectRef bitmapRef;
    public final ImageFrame frame;

    public ScanCompleteHandler(AtomicBoolean released, refs.ObjectRef bitmapRef, ImageFrame frame) {
        this.released = released;
        this.bitmapRef = bitmapRef;
        this.frame = frame;
    }

    @Override
    public void onComplete(tasks.PendingTask task) {
        ScannerSession.closeFrame(released, bitmapRef, frame);
    }
}
