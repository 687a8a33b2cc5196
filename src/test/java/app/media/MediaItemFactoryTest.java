package app.media;

import static org.junit.Assert.assertEquals;

import app.datasource.MediaItem;
import app.manifest.ClipSpec;
import app.manifest.MediaSegment;
import app.manifest.PlaylistSource;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaItemFactoryTest {
    @Test
    public void resolvesTheClipAgainstTheBaseAndTitlesItByNameOrFirstSegment() {
        List<MediaSegment> segments = List.of(new MediaSegment("https://cdn.test/v/"), new MediaSegment("https://other.test/"));
        ClipSpec clip = new ClipSpec("seg/1.m4s", 10, 20);
        MediaItem item = MediaItemFactory.createMediaItem(new PlaylistSource(null, segments), "https://host.test/base/x.mpd", clip, 3);
        assertEquals("https://host.test/base/seg/1.m4s", item.uri.toString());
        assertEquals("https://cdn.test/v/seg/1.m4s", item.title);
        assertEquals(10, item.start);
        assertEquals(20, item.end);
        assertEquals(3, item.index);
        assertEquals("rep-1", MediaItemFactory.createMediaItem(new PlaylistSource("rep-1", segments), "https://host.test/", clip, 0).title);
    }
}
