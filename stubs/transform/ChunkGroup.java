// Stand-in for media3's EditedMediaItemSequence: the items its holder's list builder gathered.
package transform;

import collect.ListBuilder;
import collect.RegularList;
import holders.Holder;

public class ChunkGroup {
    public final RegularList chunks;

    public ChunkGroup(Holder holder) {
        this.chunks = ((ListBuilder) holder.value).build();
    }
}
