// Stand-in for androidx's ResourcesCompat: its FontCallback, told the font it asked for.
package androidx.core.content.res;

import android.graphics.Typeface;

public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public interface FontCallback {
        void onFontRetrieved(Typeface typeface);
    }
}
