// Stand-in for media3's EditedMediaItem: its media item.
package transform;

import media.PacketSample;

public class Chunk {
    public final PacketSample sample;

    public Chunk(ChunkBuilder builder) {
        this.sample = builder.sample;
    }

    public ChunkBuilder buildUpon() {
        ChunkBuilder builder = new ChunkBuilder();
        builder.sample = sample;
        return builder;
    }
}
