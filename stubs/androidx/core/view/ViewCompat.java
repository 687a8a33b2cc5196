// Stand-in for androidx's ViewCompat.performReceiveContent: hands the payload to the view, returns what it left.
package androidx.core.view;

import android.view.ContentInfo;
import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static ContentInfo performReceiveContent(View view, ContentInfo payload) {
        // Calls the API 31 method; androidx also supports older versions.
        return view.performReceiveContent(payload);
    }
}
