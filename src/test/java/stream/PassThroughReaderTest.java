/*
 * Checks that PassThroughReader.read returns the count it is given unchanged, even with a null
 * buffer and a count of -1.
 */
package stream;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class PassThroughReaderTest {
    @Test
    public void reportsTheCountItWasGiven() {
        ByteReader reader = new PassThroughReader();
        assertEquals(8192L, reader.read(new Buffer(), 8192L));
        assertEquals(-1L, reader.read(null, -1L));
    }
}
