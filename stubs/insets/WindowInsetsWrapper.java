// Stand-in for androidx's WindowInsetsCompat: the system bar insets, read through impl.
package insets;

import android.graphics.Insets;

public class WindowInsetsWrapper {
    public final Impl impl;

    public WindowInsetsWrapper(Insets insets) {
        this.impl = new Impl(insets);
    }

    public int getTopInset() {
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
