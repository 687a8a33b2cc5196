/*
 * Builds an opaque grey bitmap from only the first plane of the frame's underlying image, taking
 * one byte per pixel.
 */
package imaging;

import android.graphics.Bitmap;
import android.media.Image;

import androidx.camera.core.SettableImageProxy;

import java.nio.ByteBuffer;

/** Camera frames as bitmaps. */
public final class FrameBitmaps {
    private FrameBitmaps() {
    }

    /** A grey bitmap of the frame's luminance plane. */
    public static Bitmap toBitmap(SettableImageProxy frame) {
        Image image = frame.delegate.getImage();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int width = image.getWidth();
        int height = image.getHeight();
        // One int per pixel; a 640x480 frame needs 307200 of them.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rows are rowStride apart and pixels pixelStride apart, which can exceed width
                // and 1 in a padded buffer. The absolute get leaves the buffer's position alone,
                // and & 0xff maps the signed byte to 0..255.
                int v = buffer.get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xff;
                // The same value fills red, green and blue at full alpha, so v = 128 gives
                // 0xff808080.
                pixels[y * width + x] = 0xff000000 | (v << 16) | (v << 8) | v;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
