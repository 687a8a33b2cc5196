// Stand-in for androidx's ContentInfoCompat.BuilderCompat (t1.ContentInfoBuilder): builds the payload handed to a view.
package t1;

import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public interface ContentInfoBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    ContentInfo build();
}
