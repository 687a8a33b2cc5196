// Stand-in for androidx's ContentInfoCompat.BuilderCompatImpl (t1.ContentInfoBuilderCompat): fields set one by one.
package t1;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class ContentInfoBuilderCompat implements ContentInfoBuilder {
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
        return new ContentInfo.Builder(clip, source).setLinkUri(linkUri).setExtras(extras).build();
    }
}
