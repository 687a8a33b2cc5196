// Stand-in for androidx's ComponentActivity: an Activity whose lifecycle stores its observers.
package androidx.activity;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public class ComponentActivity extends Activity {
    private final Lifecycle lifecycle = new Lifecycle();

    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
