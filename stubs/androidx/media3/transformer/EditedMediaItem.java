// Stand-in for media3's EditedMediaItem: a media item and whether its audio is dropped.
package androidx.media3.transformer;

import androidx.media3.common.MediaItem;

public final class EditedMediaItem {
    public final MediaItem mediaItem;
    public final boolean removeAudio;

    public EditedMediaItem(Builder builder) {
        this.mediaItem = builder.mediaItem;
        this.removeAudio = builder.removeAudio;
    }

    public Builder buildUpon() {
        // Copies only these two settings; media3's items also carry video removal, effects and
        // more, which its buildUpon keeps.
        return new Builder(mediaItem).setRemoveAudio(removeAudio);
    }

    public static final class Builder {
        public MediaItem mediaItem;
        private boolean removeAudio;

        public Builder(MediaItem mediaItem) {
            this.mediaItem = mediaItem;
        }

        public Builder setRemoveAudio(boolean removeAudio) {
            this.removeAudio = removeAudio;
            return this;
        }

        public EditedMediaItem build() {
            return new EditedMediaItem(this);
        }
    }
}
