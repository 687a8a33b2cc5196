/*
 * Checks how a media item is built from a representation, a manifest URL, a byte-ranged clip and
 * an index. The clip is resolved against the manifest URL, its range and the index are copied, and
 * the title comes from the representation.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.dash.manifest.RangedUri;
import androidx.media3.exoplayer.dash.manifest.BaseUrl;
import androidx.media3.exoplayer.dash.manifest.Representation;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaItemFactoryTest {
    @Test
    public void resolvesTheClipAgainstTheBaseAndTitlesItByNameOrFirstSegment() {
        List<BaseUrl> segments = List.of(new BaseUrl("https://cdn.test/v/"), new BaseUrl("https://other.test/"));
        RangedUri clip = new RangedUri("seg/1.m4s", 10, 20);
        // The clip replaces the manifest's last path segment, x.mpd, giving .../base/seg/1.m4s.
        // With a null representation id, the title is the clip resolved against the first base
        // URL, and the second base URL is not used.
        DataSpec item = MediaItemFactory.createMediaItem(new Representation(null, segments), "https://host.test/base/x.mpd", clip, 3);
        assertEquals("https://host.test/base/seg/1.m4s", item.uri.toString());
        assertEquals("https://cdn.test/v/seg/1.m4s", item.title);
        assertEquals(10, item.start);
        assertEquals(20, item.end);
        assertEquals(3, item.index);
        assertEquals("rep-1", MediaItemFactory.createMediaItem(new Representation("rep-1", segments), "https://host.test/", clip, 0).title);
    }
}
