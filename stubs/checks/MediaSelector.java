// Stand-in for a transformer's clipping helper: keeps the items whose clipping overlaps the given range.
package checks;

import collect.ImmutableLists;
import collect.ListBuilder;
import holders.Holder;
import java.util.ArrayList;
import transform.Chunk;
import transform.ChunkGroup;
import transform.Timeline;

public final class MediaSelector {
    public static Timeline clip(Timeline timeline, long startUs, long endUs, Object source, boolean video, boolean audio) {
        ArrayList<Object> groups = new ArrayList<>();
        for (Object group : (ImmutableLists) timeline.groups) {
            ListBuilder kept = new ListBuilder(4);
            for (Object item : ((ChunkGroup) group).chunks) {
                Chunk chunk = (Chunk) item;
                if (chunk.sample.clipping.startUs < endUs && (chunk.sample.clipping.endUs == Long.MIN_VALUE || chunk.sample.clipping.endUs > startUs)) {
                    kept.add(chunk);
                }
            }
            groups.add(new ChunkGroup(new Holder(kept)));
        }
        return new Timeline(groups);
    }
}
