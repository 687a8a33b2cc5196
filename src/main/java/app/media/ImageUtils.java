/*
 * Decodes base64 image text into a BitmapDrawable scaled to the screen density, returning null on
 * any failure. It also hands out a FirelogComponent from a LazyInstanceMap that is created once
 * and held in the static cache field under the class lock.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayInputStream;

import app.codec.Base64Utils;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;

/**
 * Utility class for image processing operations.
 */
public abstract class ImageUtils {

    // decodeDrawable: create a BitmapDrawable from a base64-encoded image
    public static BitmapDrawable decodeDrawable(Context context, String base64Image) {
        ByteArrayInputStream input = null;
        BitmapDrawable bitmapDrawable = null;

        int targetDensity = 0;
        try {
            input = new ByteArrayInputStream(Base64Utils.decode(base64Image));

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The image is treated as 480 dpi and scaled to the screen's densityDpi, so on a 240
            // dpi screen a 200-pixel-wide image decodes 100 pixels wide.
            options.inDensity = 480;
            targetDensity = context.getResources().getDisplayMetrics().densityDpi;
            options.inTargetDensity = targetDensity;
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable e) {
            // ignore errors, return null
        } finally {
            // input stays null when base64 decoding threw before the stream was built, so nothing
            // is closed then.
            if (input != null) {
                try {
                    input.close();
                } catch (Throwable t) {
                    // swallow close exceptions
                }
            }
        }
        // Null whenever a step up to building the drawable threw.
        return bitmapDrawable;
    }

    /**
     * Created on the first getInstance call and reused by later calls.
     */
    public static LazyInstanceMap cache;
    public static synchronized FirelogComponent getInstance() {
        byte bitfield = 1;
        // 1 | 2 gives 3, so the check below passes and the cache lookup runs.
        bitfield |= 2;

        if (bitfield == 3) {
            AutoComponentKey key = new AutoComponentKey();
            synchronized (ImageUtils.class) {
                // The null check is repeated under the ImageUtils lock so only one map is ever
                // created.
                if (cache == null) {
                    cache = new LazyInstanceMap(0);
                }
                return (FirelogComponent)cache.get(key);
            }
        }

        // Each clear bit adds its property name, so the message lists exactly the missing ones.
        StringBuilder missing = new StringBuilder();
        if ((bitfield & 1) == 0) {
            missing.append(" enableFirelog");
        }
        if ((bitfield & 2) == 0) {
            missing.append(" firelogEventType");
        }
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("Missing required properties:");
        String missingFields = missing.toString();
        messageBuilder.append(missingFields);
        String message = messageBuilder.toString();
        throw new IllegalStateException(message);
    }

}
