// Stand-in for androidx's WindowInsetsCompat: the system bar insets, read through impl.
package androidx.core.view;

import android.graphics.Insets;

public class WindowInsetsCompat {
    public final Impl impl;

    public WindowInsetsCompat(Insets insets) {
        this.impl = new Impl(insets);
    }

    /**
     * Reads the one stored Insets, whatever kind it holds.
     */
    public int getSystemWindowInsetTop() {
        return impl.insets.top;
    }

    public static class Impl {
        public final Insets insets;

        public Impl(Insets insets) {
            this.insets = insets;
        }

        public Insets getInsets() {
            return insets;
        }
    }
}
