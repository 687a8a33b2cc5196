/*
 * Success handler for a live frame's scan. onResult takes the scanner's barcode list, converts it
 * with ScannerSession.toMaps, and hands it to a BarcodeResultMapper built on the session's
 * controller, together with the frame image's width and height.
 */
package scanner;

import androidx.camera.core.SettableImageProxy;

import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

/**
 * A live frame's barcodes: when there are any, they go out as a barcode event with the image's
 * size.
 */
public final class ScanSuccessHandler {
    public final ScannerSession session;
    public final SettableImageProxy frame;
    public final InputImage image;
    public final AtomicBoolean released;
    public final Ref.ObjectRef bitmapRef;

    public ScanSuccessHandler(ScannerSession session, SettableImageProxy frame, InputImage image, AtomicBoolean released,
            Ref.ObjectRef bitmapRef) {
        this.session = session;
        this.frame = frame;
        this.image = image;
        this.released = released;
        this.bitmapRef = bitmapRef;
    }

    public void onResult(Object barcodes) {
        // The result is cast to a List, and an empty list sends no event at all.
        List list = (List) barcodes;
        if (!list.isEmpty()) {
            new BarcodeResultMapper(session.controller).invoke(ScannerSession.toMaps(list), null, image.getWidth(), image.getHeight());
        }
    }
}
