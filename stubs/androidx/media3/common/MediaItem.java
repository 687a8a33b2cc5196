// Stand-in for media3's MediaItem: a file's uri and the span to clip from it.
package androidx.media3.common;

import android.net.Uri;

import androidx.media3.common.util.Util;

public final class MediaItem {
    public final Uri uri;
    public final ClippingConfiguration clippingConfiguration;

    private MediaItem(Uri uri, ClippingConfiguration clippingConfiguration) {
        this.uri = uri;
        this.clippingConfiguration = clippingConfiguration;
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.uri = uri;
        builder.clippingConfiguration = clippingConfiguration.buildUpon();
        return builder;
    }

    public static final class Builder {
        public Uri uri;
        public ClippingConfiguration.Builder clippingConfiguration = new ClippingConfiguration.Builder();

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setClippingConfiguration(ClippingConfiguration clippingConfiguration) {
            this.clippingConfiguration = clippingConfiguration.buildUpon();
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri, clippingConfiguration.build());
        }
    }

    /** The end defaults to the end of the source (Long.MIN_VALUE, media3's C.TIME_END_OF_SOURCE). */
    public static final class ClippingConfiguration {
        public final long startPositionMs;
        public final long endPositionMs;
        public final long startPositionUs;
        public final long endPositionUs;

        public ClippingConfiguration(Builder builder) {
            this.startPositionUs = builder.startPositionUs;
            this.endPositionUs = builder.endPositionUs;
            this.startPositionMs = Util.usToMs(builder.startPositionUs);
            this.endPositionMs = Util.usToMs(builder.endPositionUs);
        }

        public Builder buildUpon() {
            Builder builder = new Builder();
            builder.startPositionUs = startPositionUs;
            builder.endPositionUs = endPositionUs;
            return builder;
        }

        public static final class Builder {
            public long startPositionUs;
            public long endPositionUs = Long.MIN_VALUE;

            public Builder setStartPositionMs(long startPositionMs) {
                // No check here; media3 rejects a negative start with IllegalArgumentException.
                this.startPositionUs = Util.msToUs(startPositionMs);
                return this;
            }

            public Builder setEndPositionMs(long endPositionMs) {
                // No check here; media3 accepts only C.TIME_END_OF_SOURCE or a value of zero or
                // more, and throws IllegalArgumentException otherwise.
                this.endPositionUs = Util.msToUs(endPositionMs);
                return this;
            }

            public ClippingConfiguration build() {
                return new ClippingConfiguration(this);
            }
        }
    }
}
