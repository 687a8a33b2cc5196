/*
 * Produces an inverted copy of a bitmap by drawing it through a colour-matrix filter onto a new
 * bitmap, leaving the source untouched.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** Bitmap transforms for scanning. */
public final class BitmapTransforms {
    private BitmapTransforms() {
    }

    /** A copy with the colours inverted, so light codes on dark ground scan as dark on light. */
    public static Bitmap transform(Bitmap bitmap) {
        // The copy is always ARGB_8888 at the source's size, whatever config the source has.
        Bitmap inverted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Each colour channel becomes 255 minus itself and alpha is kept, so (R 30, G 200, B 255)
        // comes out as (225, 55, 0).
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0})));
        new Canvas(inverted).drawBitmap(bitmap, 0, 0, paint);
        return inverted;
    }
}
