// Stand-in for media3's EditedMediaItemSequence: the items played one after another.
package androidx.media3.transformer;

import java.util.Arrays;
import java.util.List;

import collect.ListBuilder;
import collect.RegularList;
import holders.Holder;

public final class EditedMediaItemSequence {
    public final RegularList editedMediaItems;

    /** The items the holder's list builder gathered. */
    public EditedMediaItemSequence(Holder holder) {
        this.editedMediaItems = ((ListBuilder) holder.value).build();
    }

    private EditedMediaItemSequence(List<EditedMediaItem> editedMediaItems) {
        // An empty list is accepted here; media3 rejects a sequence with no items.
        this.editedMediaItems = new RegularList(editedMediaItems);
    }

    public static final class Builder {
        private final List<EditedMediaItem> editedMediaItems;

        public Builder(EditedMediaItem... editedMediaItems) {
            this.editedMediaItems = Arrays.asList(editedMediaItems);
        }

        public EditedMediaItemSequence build() {
            return new EditedMediaItemSequence(editedMediaItems);
        }
    }
}
