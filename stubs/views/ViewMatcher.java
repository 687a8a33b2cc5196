// Stand-in for a test library's view matcher.
package views;

import android.view.View;

public interface ViewMatcher {
    boolean matches(View view);
}
