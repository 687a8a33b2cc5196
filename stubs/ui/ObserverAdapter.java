// Stand-in for androidx's lifecycle observer adapter: the observer it wraps and its owner.
package ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleObserver;

public class ObserverAdapter implements LifecycleObserver {
    public final int kind;
    public final Observer observer;
    public final ComponentActivity owner;

    public ObserverAdapter(int kind, Observer observer, ComponentActivity owner) {
        this.kind = kind;
        this.observer = observer;
        this.owner = owner;
    }
}
