// Stand-in for androidx's Lifecycle: stores the observers added to it.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class Lifecycle {
    public final List<LifecycleObserver> observers = new ArrayList<>();

    public void addObserver(LifecycleObserver observer) {
        // Only stored; observers are never sent lifecycle events.
        observers.add(observer);
    }
}
