// Stand-in for androidx's ContentInfoCompat.BuilderCompat31Impl (t1.ContentInfoBuilderApi31): the platform builder.
package t1;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class ContentInfoBuilderApi31 implements ContentInfoBuilder {
    public final ContentInfo.Builder builder;

    public ContentInfoBuilderApi31(ClipData clip, int source) {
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
