// Stand-in for androidx's ComponentActivity as the first commit calls it: an Activity whose lifecycle stores its observers.
package ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {
    private final Lifecycle lifecycle = new Lifecycle();

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public static final class Lifecycle {
        public final List<Object> observers = new ArrayList<>();

        /** addObserver. */
        public void a(Object observer) {
            observers.add(observer);
        }
    }
}
