// Stand-in for a transformer's clipping helper: keeps the items whose clipping overlaps the given range.
package checks;

import androidx.media3.common.MediaItem;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.EditedMediaItemSequence;

import collect.ListBuilder;
import holders.Holder;
import java.util.ArrayList;

public final class MediaSelector {
    public static Composition clip(Composition composition, long startUs, long endUs, Object source, boolean video, boolean audio) {
        ArrayList<Object> sequences = new ArrayList<>();
        for (Object sequence : composition.sequences) {
            ListBuilder kept = new ListBuilder(4);
            for (Object item : ((EditedMediaItemSequence) sequence).editedMediaItems) {
                MediaItem.ClippingConfiguration clipping = ((EditedMediaItem) item).mediaItem.clippingConfiguration;
                if (clipping.startPositionUs < endUs && (clipping.endPositionUs == Long.MIN_VALUE || clipping.endPositionUs > startUs)) {
                    kept.add(item);
                }
            }
            sequences.add(new EditedMediaItemSequence(new Holder(kept)));
        }
        return new Composition.Builder().setSequences(sequences).build();
    }
}
