/*
 * Passes the camera image and its rotation in degrees straight to InputImage.fromMediaImage, with
 * no checks here.
 */
package scanner;

import android.media.Image;

import com.google.mlkit.vision.common.InputImage;

/** Turns a camera frame's image into the scanner's input. */
public final class ImageConverter {
    public InputImage toInputImage(Image image, int rotationDegrees) {
        return InputImage.fromMediaImage(image, rotationDegrees);
    }
}
