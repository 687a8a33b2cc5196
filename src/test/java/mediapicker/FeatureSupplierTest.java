/*
 * Checks what FeatureSupplier.invoke answers for each kind number: tag objects and constants, a
 * random number, a shared instance, a brand test, a per-call manager, a set parsed from a system
 * property, and lists of camera stream combinations. System properties and the build brand are set
 * through Robolectric shadows before the kinds that read them.
 */
package mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.core.backported.fixes.BackportedFixManager;

import fallback.FallbackValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class FeatureSupplierTest {
    /**
     * This is the system property that kind 9 parses.
     */
    private static final String BITSET = "ro.build.backported_fixes.alias_bitset.long_list";

    @Test
    public void tagsAndConstantsFollowTheirKinds() {
        int[] kinds = {0, 2, 3, 4, 5, 6};
        // Kind 3 maps to tag 1, and kinds 5 and 6 share tag 4.
        int[] tags = {0, 2, 1, 3, 4, 4};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(tags[i], ((Tag) new FeatureSupplier(kinds[i]).invoke()).id);
        }
        assertEquals(33554432, new FeatureSupplier(7).invoke());
        // Kind 1 answers an Integer of at least 65536.
        int random = (Integer) new FeatureSupplier(1).invoke();
        assertTrue(random >= 65536);
        // Kind 10 answers the same object from separate suppliers.
        assertSame(new FeatureSupplier(10).invoke(), new FeatureSupplier(10).invoke());
        ShadowBuild.setBrand("google");
        // The brand test is case-sensitive: the all-lowercase brand matches and a capitalized one
        // does not.
        assertEquals(true, new FeatureSupplier(8).invoke());
        ShadowBuild.setBrand("Google");
        assertEquals(false, new FeatureSupplier(8).invoke());
        Object quirk = new FeatureSupplier(13).invoke();
        assertTrue(quirk instanceof BackportedFixManager);
        // Kind 13 builds a new BackportedFixManager on every call.
        assertNotSame(quirk, new FeatureSupplier(13).invoke());
        assertTrue(new FeatureSupplier(14).invoke() instanceof FallbackValue);
    }

    @Test
    public void backportedFixesAreParsedFromTheSystemPropertyUpToTheFirstNonNumber() {
        // Each number is a 64-bit word: 5 sets bits 0 and 2 of the first word, and 1 sets bit 0 of
        // the second, which is 64 overall; "x" ends parsing, so 7 is never read.
        ShadowSystemProperties.override(BITSET, "5,1,x,7");
        // Copying the set into a list checks that it iterates in ascending order.
        assertEquals(new ArrayList<>(Arrays.asList(0, 2, 64)), new ArrayList<>((java.util.Set<?>) new FeatureSupplier(9).invoke()));
        ShadowSystemProperties.override(BITSET, "0");
        assertTrue(((java.util.Set<?>) new FeatureSupplier(9).invoke()).isEmpty());
        // An empty property gives an empty set, here through the constructor that takes a Host.
        ShadowSystemProperties.override(BITSET, "");
        assertTrue(((java.util.Set<?>) new FeatureSupplier(new host.Host()).invoke()).isEmpty());
    }

    @Test
    public void streamCombinationsComeInOrder() {
        // Kind 11 gives 20 combinations; only the first four and the last are compared.
        List<String> queryable = describe(new FeatureSupplier(11).invoke());
        assertEquals(20, queryable.size());
        assertEquals(Arrays.asList("PRIV S1080P_16_9", "PRIV S720P_16_9", "PRIV S1080P_16_9 + JPEG MAXIMUM_16_9",
                "PRIV S1080P_16_9 + JPEG_R MAXIMUM_16_9"), queryable.subList(0, 4));
        assertEquals("PRIV S1080P_4_3 + JPEG_R MAXIMUM_4_3", queryable.get(19));
        assertEquals(Arrays.asList("PRIV S1080P_16_9 + PRIV S1080P_16_9", "PRIV S1080P_16_9 + PRIV S1440P_16_9",
                "PRIV S1080P_16_9 + PRIV UHD", "PRIV S1080P_16_9 + YUV S1080P_16_9 + PRIV S1080P_16_9"),
                describe(new FeatureSupplier(12).invoke()));
    }

    /**
     * Renders each combination as its configs' type and size, joined by " + ".
     */
    private static List<String> describe(Object combinations) {
        List<String> out = new ArrayList<>();
        for (Object combination : (List<?>) combinations) {
            StringBuilder text = new StringBuilder();
            for (Object config : ((SurfaceCombination) combination).configs) {
                SurfaceConfig stream = (SurfaceConfig) config;
                text.append(text.length() == 0 ? "" : " + ").append(stream.type).append(' ').append(stream.size);
            }
            out.add(text.toString());
        }
        return out;
    }
}
