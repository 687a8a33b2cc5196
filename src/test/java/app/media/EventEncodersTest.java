/*
 * Checks that each of the three event encoder singletons throws rather than encoding: a plain
 * Object given as the value fails its cast, and a null key fails with a NullPointerException.
 */
package app.media;

import static org.junit.Assert.assertThrows;

import app.encoders.ObjectEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventEncodersTest {
    @Test
    public void encodersThrowInsteadOfWriting() {
        for (ObjectEncoder encoder : new ObjectEncoder[] {EventEncoder.INSTANCE, LegacyEventEncoder.INSTANCE, MultiVersionEventEncoder.INSTANCE}) {
            assertThrows(ClassCastException.class, () -> encoder.encode("event", new Object()));
            assertThrows(NullPointerException.class, () -> encoder.encode(null, new Object()));
        }
    }
}
