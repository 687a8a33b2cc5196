// Stand-in for a library's view predicate: a check made on a View.
package views;

import android.view.View;

public interface ViewCondition {
    boolean check(View view);
}
