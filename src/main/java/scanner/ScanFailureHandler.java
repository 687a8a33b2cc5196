/*
 * Failure listener for a live frame's scan task. It first closes the frame through closeFrame,
 * sharing the released flag with the completion listener so the frame closes only once. It then
 * sends the exception's text as an error through the session's callback.
 */
package scanner;

import androidx.camera.core.SettableImageProxy;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

/** A live frame the scanner failed on: the frame is closed and the message sent as an error event. */
public final class ScanFailureHandler implements OnFailureListener {
    public final AtomicBoolean released;
    public final Ref.ObjectRef bitmapRef;
    public final ScannerSession session;
    public final SettableImageProxy frame;

    public ScanFailureHandler(AtomicBoolean released, Ref.ObjectRef bitmapRef, ScannerSession session, SettableImageProxy frame) {
        this.released = released;
        this.bitmapRef = bitmapRef;
        this.session = session;
        this.frame = frame;
    }

    @Override
    public void onFailure(Exception e) {
        ScannerSession.closeFrame(released, bitmapRef, frame);
        // getLocalizedMessage may be null, so the exception's toString is sent in its place.
        String localizedMessage = e.getLocalizedMessage();
        session.callback.invoke(localizedMessage == null ? e.toString() : localizedMessage);
    }
}
