/*
 * Completion listener for a live frame's scan task. Whether the task succeeded or failed,
 * onComplete passes the shared released flag, bitmap holder and frame to
 * ScannerSession.closeFrame. That call closes them at most once, even when the failure listener
 * has already done so.
 */
package scanner;

import androidx.camera.core.SettableImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

/** A live frame's scan has ended, either way: the frame is closed. */
public final class ScanCompleteHandler implements OnCompleteListener {
    public final AtomicBoolean released;
    public final Ref.ObjectRef bitmapRef;
    public final SettableImageProxy frame;

    public ScanCompleteHandler(AtomicBoolean released, Ref.ObjectRef bitmapRef, SettableImageProxy frame) {
        this.released = released;
        this.bitmapRef = bitmapRef;
        this.frame = frame;
    }

    @Override
    public void onComplete(Task task) {
        ScannerSession.closeFrame(released, bitmapRef, frame);
    }
}
