// Stand-in for androidx's ResourcesCompat.FontCallback (app.plugin.q1_2): told the font it asked for.
package app.plugin;

import android.graphics.Typeface;

public interface q1_2 {
    void e(Typeface typeface);
}
