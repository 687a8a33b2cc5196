// Stand-in for media3's Composition: the sequences an export is made of.
package androidx.media3.transformer;

import java.util.Arrays;
import java.util.List;

import collect.ImmutableLists;

public final class Composition {
    public final ImmutableLists sequences;

    private Composition(List<?> sequences) {
        this.sequences = new ImmutableLists(sequences);
    }

    /**
     * Copies only the sequences; media3's buildUpon also keeps effects and other settings.
     */
    public Builder buildUpon() {
        return new Builder().setSequences(sequences);
    }

    public static final class Builder {
        private List<?> sequences;

        public Builder(EditedMediaItemSequence... sequences) {
            this.sequences = Arrays.asList(sequences);
        }

        public Builder setSequences(List<?> sequences) {
            this.sequences = sequences;
            return this;
        }

        public Composition build() {
            return new Composition(sequences);
        }
    }
}
