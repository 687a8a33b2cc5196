// Stand-in for media3's EditedMediaItem.Builder.
package transform;

import media.PacketSample;

public class ChunkBuilder {
    public PacketSample sample;
}
