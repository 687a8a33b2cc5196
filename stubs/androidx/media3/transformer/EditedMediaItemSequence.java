// Stand-in for media3's EditedMediaItemSequence: the items played one after another.
package androidx.media3.transformer;

import java.util.Arrays;
import java.util.List;

public final class EditedMediaItemSequence {
    public final List<EditedMediaItem> editedMediaItems;

    private EditedMediaItemSequence(List<EditedMediaItem> editedMediaItems) {
        this.editedMediaItems = editedMediaItems;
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
