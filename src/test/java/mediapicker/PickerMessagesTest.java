/*
 * Checks the value behaviour of the picker's message classes: equality, hash codes, text form and
 * rejection of null, plus the raw numbers of its enums and the code an exception carries.
 */
package mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerMessagesTest {
    @Test
    public void messagesCompareHashAndPrintByValue() {
        ImageOptions image = new ImageOptions();
        // Each row holds a value, an equal copy, a value that differs in one field, and the
        // expected toString text.
        Object[][] pairs = {
            {new CacheRetrievalError("c", "m"), new CacheRetrievalError("c", "m"), new CacheRetrievalError("c", null),
                "CacheRetrievalError(code=c, message=m)"},
            {new CacheRetrievalResult(MediaType.VIDEO, null, Arrays.asList("a")),
                new CacheRetrievalResult(MediaType.VIDEO, null, Arrays.asList("a")),
                new CacheRetrievalResult(MediaType.IMAGE, null, Arrays.asList("a")),
                "CacheRetrievalResult(type=VIDEO, error=null, paths=[a])"},
            {new GeneralOptions(true, false, 3L), new GeneralOptions(true, false, 3L), new GeneralOptions(true, true, 3L),
                "GeneralOptions(allowMultiple=true, usePhotoPicker=false, limit=3)"},
            {new ImageSelectionOptions(image), new ImageSelectionOptions(image), new ImageSelectionOptions(new ImageOptions()),
                "MediaSelectionOptions(imageSelectionOptions=" + image + ")"},
            {new SourceSpecification(MediaSource.CAMERA, LensFacing.FRONT), new SourceSpecification(MediaSource.CAMERA, LensFacing.FRONT),
                new SourceSpecification(MediaSource.CAMERA, LensFacing.REAR), "SourceSpecification(type=CAMERA, camera=FRONT)"},
            {new VideoSelectionOptions(null), new VideoSelectionOptions(null), new VideoSelectionOptions(5L),
                "VideoSelectionOptions(maxDurationSeconds=null)"},
        };
        for (Object[] pair : pairs) {
            assertEquals(pair[0], pair[1]);
            assertEquals(pair[0].hashCode(), pair[1].hashCode());
            assertNotEquals(pair[0], pair[2]);
            assertNotEquals(pair[0], null);
            // A value never equals its own text.
            assertNotEquals(pair[0], pair[3]);
            assertEquals(pair[3], pair[0].toString());
        }
        // limit also takes part in equality.
        assertNotEquals(new GeneralOptions(true, false, 3L), new GeneralOptions(true, false, 4L));
        // A null code is rejected at construction, while the null message in the first row is
        // accepted.
        assertThrows(NullPointerException.class, () -> new CacheRetrievalError(null, "m"));
    }

    @Test
    public void enumsKeepTheirRawValuesAndExceptionItsCode() {
        // REAR, CAMERA and IMAGE carry raw value 0, and their counterparts carry 1.
        assertEquals(0, LensFacing.REAR.getRaw());
        assertEquals(1, LensFacing.FRONT.getRaw());
        assertEquals(0, MediaSource.CAMERA.getRaw());
        assertEquals(1, MediaSource.GALLERY.getRaw());
        assertEquals(0, MediaType.IMAGE.getRaw());
        assertEquals(1, MediaType.VIDEO.getRaw());
        // The code is kept in a public field, and the second argument becomes the exception
        // message.
        MediaPickerException e = new MediaPickerException("no_access", "denied");
        assertEquals("no_access", e.code);
        assertEquals("denied", e.getMessage());
    }
}
