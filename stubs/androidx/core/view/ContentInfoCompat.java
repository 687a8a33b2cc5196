// Stand-in for androidx's ContentInfoCompat: its BuilderCompat, which builds the payload handed to a view, as the platform builder (API 31) or with fields set one by one.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoCompat {
    private ContentInfoCompat() {}

    public interface BuilderCompat {
        void setLinkUri(Uri linkUri);

        void setExtras(Bundle extras);

        ContentInfo build();
    }

    public static class BuilderCompat31Impl implements BuilderCompat {
        public final ContentInfo.Builder builder;

        public BuilderCompat31Impl(ClipData clip, int source) {
            builder = new ContentInfo.Builder(clip, source);
        }

        @Override
        public void setLinkUri(Uri linkUri) {
            builder.setLinkUri(linkUri);
        }

        @Override
        public void setExtras(Bundle extras) {
            builder.setExtras(extras);
        }

        @Override
        public ContentInfo build() {
            return builder.build();
        }
    }

    public static class BuilderCompatImpl implements BuilderCompat {
        public ClipData clip;
        public int source;
        public Uri linkUri;
        public Bundle extras;

        @Override
        public void setLinkUri(Uri linkUri) {
            this.linkUri = linkUri;
        }

        @Override
        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        @Override
        public ContentInfo build() {
            // Builds a platform ContentInfo, so it needs API 31 too; androidx's compat builder
            // instead returns a ContentInfoCompat from the fields set.
            return new ContentInfo.Builder(clip, source).setLinkUri(linkUri).setExtras(extras).build();
        }
    }
}
