package scanner;

import cameracore.ImageFrame;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

/** A live frame's scan has ended, either way: the frame is closed. */
public final class ScanCompleteHandler implements tasks.CompleteListener {
    public final AtomicBoolean released;
    public final Ref.ObjectRef bitmapRef;
    public final ImageFrame frame;

    public ScanCompleteHandler(AtomicBoolean released, Ref.ObjectRef bitmapRef, ImageFrame frame) {
        this.released = released;
        this.bitmapRef = bitmapRef;
        this.frame = frame;
    }

    @Override
    public void onComplete(tasks.PendingTask task) {
        ScannerSession.closeFrame(released, bitmapRef, frame);
    }
}
