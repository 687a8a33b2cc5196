/*
 * Runs the image helpers under Robolectric. A PNG is built in memory, Base64-encoded and decoded
 * back into a drawable sized for the screen density, and the shared instance is checked to be the
 * same object each time.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {
    @Test
    @Config(qualifiers = "hdpi")
    public void decodesBase64At480DpiScaledToTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 300 by 120 image decoded as 480 dpi on an hdpi (240 dpi) screen is scaled by 240/480,
        // giving the 150 by 60 asserted below.
        Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapDrawable drawable = ImageUtils.decodeDrawable(context, Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        assertEquals(150, drawable.getBitmap().getWidth());
        assertEquals(60, drawable.getBitmap().getHeight());
        // Text that is not Base64, and a null string, both yield null rather than an exception.
        assertNull(ImageUtils.decodeDrawable(context, "not base64!"));
        assertNull(ImageUtils.decodeDrawable(context, null));
    }

    @Test
    public void getInstanceReturnsTheCachedComponent() {
        assertSame(ImageUtils.getInstance(), ImageUtils.getInstance());
    }
}
