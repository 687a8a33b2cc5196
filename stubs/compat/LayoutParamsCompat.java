// Stand-in for androidx's window layout compat under a renamed name (compat.LayoutParamsCompat).
package compat;

import android.view.WindowManager;

public final class LayoutParamsCompat {
    private LayoutParamsCompat() {
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
