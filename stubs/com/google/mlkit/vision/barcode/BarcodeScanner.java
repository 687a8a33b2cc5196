// Stand-in for ML Kit's barcode scanner: decodes the image's luminance with ZXing; a closed scanner fails its task as ML Kit's does.
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.Task;

import tasks.PendingTaskImpl;

public class BarcodeScanner {
    private boolean closed;

    public Task process(InputImage image) {
        if (closed) {
            return new PendingTaskImpl(null, new IllegalStateException("This detector is already closed!"));
        }
        List<Barcode> barcodes = new ArrayList<>();
        try {
            // Decodes at most one barcode and ignores rotationDegrees, unlike ML Kit, which
            // returns every barcode it detects and applies the rotation.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(image.luma, image.width, image.height, 0, 0, image.width, image.height, false))));
            barcodes.add(new Barcode(result.getText(), result.getBarcodeFormat().name()));
        } catch (NotFoundException e) {
            // No barcode in the image: an empty list.
        }
        return new PendingTaskImpl(barcodes, null);
    }

    public void close() {
        closed = true;
    }
}
