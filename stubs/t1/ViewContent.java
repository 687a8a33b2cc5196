// Stand-in for androidx's ViewCompat.performReceiveContent (t1.ViewContent): hands the payload to the view, returns what it left.
package t1;

import android.view.ContentInfo;
import android.view.View;

public final class ViewContent {
    private ViewContent() {
    }

    public static ContentInfo performReceiveContent(View view, ContentInfo payload) {
        return view.performReceiveContent(payload);
    }
}
